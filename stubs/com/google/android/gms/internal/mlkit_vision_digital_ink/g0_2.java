// Stand-in for Play services' internal proto serializer (the real library is not served): a schema and the extension registry it parses with.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class g0_2 {
    public final sb a;
    public final Ib b;

    public g0_2(sb a, Ib b) {
        this.a = a;
        this.b = b;
    }
}
