// Stand-in for Play services' internal download exception (the real library is not served): a failure with its error code.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class eh extends Exception {
    public final int a;

    public eh(int a, String message) {
        super(message);
        this.a = a;
    }
}
