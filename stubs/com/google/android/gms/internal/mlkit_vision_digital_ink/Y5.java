// Stand-in for Play services' recognizer-options proto message (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Y5 extends Ob.Message {
    int maxResultCount;

    public static Ob t() {
        return new Ob(new Y5());
    }

    public static void u(Y5 message, int maxResultCount) {
        message.maxResultCount = maxResultCount;
    }

    @Override
    public String toString() {
        return "Y5{maxResultCount=" + maxResultCount + "}";
    }
}
