// Stand-in for a Play services internal holder (the real library is not served): one class, several
// roles; a is the role's tag where it has one, b the value it holds.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class J2_2 {
    public final int a;
    public final Object b;

    public J2_2(Object b) {
        this(0, b);
    }

    public J2_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
