// Stand-in for Play services' internal transformed future (the real library is not served): completes with the function applied to its input's value.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class R4 extends I4 {
    R4(v5 input, Function<Object, Object> function, Executor executor) {
        input.b(executor, () -> {
            try {
                set(function.apply(input.get()));
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (Throwable t) {
                setException(t);
            }
        });
    }
}
