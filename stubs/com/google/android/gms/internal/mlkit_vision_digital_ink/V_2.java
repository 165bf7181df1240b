// Stand-in for a Play services internal class (not served), merged by tag: tag 0, the state kept beside a context and executor.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class V_2 {
    public final int a;

    public V_2(int a) {
        this.a = a;
    }
}
