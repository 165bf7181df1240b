// Stand-in for a Play services internal class (not served), merged by tag: tag 12, a data store's file options.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class rb {
    public final int a;

    public rb(int a) {
        this.a = a;
    }
}
