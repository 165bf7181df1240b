// Stand-in for Play services' internal model loader (the real library is not served): d the local cache, e the remote one, f the executor loads run on.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Le {
    public final hc d;
    public final hc e;
    public final D5 f;

    public Le(hc d, hc e, D5 f) {
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
