// Stand-in for Play services' internal proto registry factory (the real library is not served): j makes the generated extension registry.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Nb {
    public static Ib j() {
        return new Ib();
    }
}
