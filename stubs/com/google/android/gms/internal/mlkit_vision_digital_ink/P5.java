// Stand-in for Play services' recognition-sample proto message (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class P5 extends Ob.Message {
    long timestamp;
    U5 ink;
    W5 output;

    public static Ob t() {
        return new Ob(new P5());
    }

    public static void u(P5 message, long timestamp) {
        message.timestamp = timestamp;
    }

    /**
     * A null ink or output is stored here; generated proto-lite setters reject null.
     */
    public static void v(P5 message, U5 ink) {
        message.ink = ink;
    }

    public static void w(P5 message, W5 output) {
        message.output = output;
    }

    @Override
    public String toString() {
        return "P5{timestamp=" + timestamp + ", ink=" + ink + ", output=" + output + "}";
    }
}
