// Stand-in for Play services' internal data file message (the real library is not served): D() its file id.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Vd extends Ob.Message {
    private final String a;

    public Vd(String a) {
        this.a = a;
    }

    public String D() {
        return a;
    }
}
