// Stand-in for Play services' internal future helpers (the real library is not served): a future callback for a holder, and a callable adapter.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class J0 {
    public static Eg d(J2_2 holder) {
        return new Eg(holder);
    }

    /** Calls the task; a failed input future it read fails the result with that input's own cause. */
    public static Callable<Object> b(Callable<?> task) {
        return () -> {
            try {
                return task.call();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                throw cause instanceof Exception ? (Exception) cause : e;
            }
        };
    }
}
