// Stand-in for a Play services internal class (not served), merged by tag: tag 8, the task that makes the stats event out of a stats message.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Callable;

public final class Ua implements Callable<Object> {
    private final int a;
    private final Object b;

    public Ua(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object call() {
        return "event " + a + ": " + b;
    }
}
