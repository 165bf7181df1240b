// Stand-in for Play services' internal ticker (the real library is not served): a nanosecond time source.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class L0_2 {
    /** The ticker stopwatches start from: the system's, unless a test puts its own in first. */
    public static L0_2 a = new L0_2();

    /** The current reading in nanoseconds. */
    public long a() {
        return System.nanoTime();
    }
}
