// Stand-in for Play services' ink-size proto message (the real library is not served): stroke and point counts.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class U5 extends Ob.Message {
    int strokeCount;
    int pointCount;

    public static T5 t() {
        return new T5();
    }

    public static void u(U5 message, int strokeCount) {
        message.strokeCount = strokeCount;
    }

    public static void v(U5 message, int pointCount) {
        message.pointCount = pointCount;
    }

    @Override
    public String toString() {
        return "U5{strokes=" + strokeCount + ", points=" + pointCount + "}";
    }
}
