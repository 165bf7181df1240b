// Stand-in for Play services' sampled-recognitions proto message (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.ArrayList;
import java.util.List;

public final class J5 extends Ob.Message {
    int count;
    List samples = new ArrayList();

    public static Ob t() {
        return new Ob(new J5());
    }

    // Copies the list, so the caller may clear its own afterwards.
    public static void u(J5 message, List samples) {
        message.samples = new ArrayList(samples);
    }

    public static void v(J5 message, int count) {
        message.count = count;
    }

    @Override
    public String toString() {
        return "J5{count=" + count + ", samples=" + samples + "}";
    }
}
