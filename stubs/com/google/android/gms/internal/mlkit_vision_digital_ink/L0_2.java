// Stand-in for Play services' internal ticker (the real library is not served): a nanosecond time source.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class L0_2 {
    // The ticker stopwatches start from; a test may put its own in.
    public static L0_2 a = new L0_2();

    public long a() {
        return System.nanoTime();
    }
}
