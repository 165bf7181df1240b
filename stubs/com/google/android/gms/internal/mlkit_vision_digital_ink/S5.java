// Stand-in for Play services' model-kind proto message (the real library is not served): no fields set.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class S5 extends Ob.Message {
    private static final S5 DEFAULT = new S5();

    public static S5 t() {
        return DEFAULT;
    }

    @Override
    public String toString() {
        return "S5{}";
    }
}
