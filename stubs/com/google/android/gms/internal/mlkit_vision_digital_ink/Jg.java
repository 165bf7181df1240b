// Stand-in for Play services' internal single-process data store (the real library is not served): its name, file Uri future, serializer, executor, file storage and options.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Executor;

public final class Jg {
    public final String a;
    public final v5 b;
    public final g0_2 c;
    public final Executor d;
    public final i e;
    public final rb f;

    public Jg(String a, v5 b, g0_2 c, Executor d, i e, rb f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
