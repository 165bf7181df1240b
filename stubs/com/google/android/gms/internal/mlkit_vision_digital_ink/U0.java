// Stand-in for Play services' internal pair (the real library is not served): a first, b second.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class U0 {
    public final Object a;
    public final int b;

    public U0(Object a, int b) {
        this.a = a;
        this.b = b;
    }
}
