// Stand-in for Play services' internal listenable future (the real library is not served): a Future whose listeners run on completion.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface v5 extends Future<Object> {
    /** Runs the listener on the executor once this future is done (at once if it already is). */
    void b(Executor executor, Runnable listener);
}
