// Stand-in for Play services' internal log helper (the real library is not served): formatted warnings and errors, and the transport that writes each sent event to the log.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Zg {
    public static final String TAG = "MlKitStats";

    public static void k(String format, Object... args) {
        Log.w(TAG, bb.g(format, args));
    }

    public static void g(String format, Object... args) {
        Log.e(TAG, bb.g(format, args));
    }

    /** Makes the event on the executor and writes it to the log; the future holds the event sent. */
    public I4 b(Callable<?> eventTask, Executor executor) {
        I4 sent = new I4();
        executor.execute(() -> {
            try {
                Object event = eventTask.call();
                Log.i(TAG, "sent " + event);
                sent.set(event);
            } catch (Throwable t) {
                sent.setException(t);
            }
        });
        return sent;
    }
}
