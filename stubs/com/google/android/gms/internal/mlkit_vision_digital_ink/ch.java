// Stand-in for Play services' internal stats logger (the real library is not served): a transport and the executor its events are made on.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Executor;

public final class ch implements ah {
    public final Zg a;
    public final Executor b;

    public ch(Zg a, Executor b) {
        this.a = a;
        this.b = b;
    }
}
