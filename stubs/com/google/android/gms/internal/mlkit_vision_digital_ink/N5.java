// Stand-in for Play services' recognition-context proto message (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class N5 extends Ob.Message {
    int type;
    String preContext;
    int nonWords;

    public static Ob t() {
        return new Ob(new N5());
    }

    /**
     * A null pre-context is stored as is; generated proto-lite setters throw NullPointerException.
     */
    public static void u(N5 message, String preContext) {
        message.preContext = preContext;
    }

    public static void v(N5 message, int nonWords) {
        message.nonWords = nonWords;
    }

    public static void w(N5 message, int type) {
        message.type = type;
    }

    @Override
    public String toString() {
        return "N5{type=" + type + ", preContext=" + preContext + ", nonWords=" + nonWords + "}";
    }
}
