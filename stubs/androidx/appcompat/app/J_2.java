// Stand-in for a Play services internal future combiner kept under an androidx short name (the real library is not served): runs a callable once all its futures are done.
package androidx.appcompat.app;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.internal.mlkit_vision_digital_ink.I4;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.v5;

public final class J_2 {
    private final List<v5> futures;

    public J_2(List<v5> futures) {
        this.futures = futures;
    }

    /** Calls the callable on the executor once every future is done, failed or not. */
    public v5 c(Callable<?> callable, Executor executor) {
        I4 result = new I4();
        Runnable call = () -> executor.execute(() -> {
            try {
                result.set(callable.call());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        AtomicInteger pending = new AtomicInteger(futures.size());
        for (v5 future : futures) {
            future.b(d5.INSTANCE, () -> {
                if (pending.decrementAndGet() == 0) {
                    call.run();
                }
            });
        }
        return result;
    }
}
