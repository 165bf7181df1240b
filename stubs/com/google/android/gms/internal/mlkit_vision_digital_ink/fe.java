// Stand-in for Play services' internal recognition stats message (the real library is not served): two counters, built through ee.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class fe extends Ob.Message {
    private long c;
    private long d;

    /** A builder starting from this message. */
    public ee g() {
        return new ee(this);
    }

    public static void A(fe message, long value) {
        message.c = value;
    }

    public static void E(fe message, long value) {
        message.d = value;
    }

    @Override
    public String toString() {
        return "fe{c=" + c + ", d=" + d + "}";
    }
}
