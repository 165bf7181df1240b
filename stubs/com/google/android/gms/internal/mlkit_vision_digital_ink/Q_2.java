// Stand-in for a Play services internal class (not served), merged by tag: tag 0, a data store's migrations and the executor they run on.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.List;
import java.util.concurrent.Executor;

public final class Q_2 {
    public final int a;
    public final List<?> b;
    public final Executor c;

    public Q_2(int a, List<?> b, Executor c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
