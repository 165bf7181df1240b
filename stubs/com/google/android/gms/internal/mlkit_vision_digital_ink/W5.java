// Stand-in for Play services' recognition-output proto message (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class W5 extends Ob.Message {
    int candidateCount;
    int textLength;

    public static Ob t() {
        return new Ob(new W5());
    }

    public static void u(W5 message, int candidateCount) {
        message.candidateCount = candidateCount;
    }

    public static void v(W5 message, int textLength) {
        message.textLength = textLength;
    }

    @Override
    public String toString() {
        return "W5{candidates=" + candidateCount + ", textLength=" + textLength + "}";
    }
}
