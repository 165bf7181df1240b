// Stand-in for Play services' internal proto extension registry (the real library is not served): b the generated registry once made, c the empty one.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class Ib {
    public static volatile Ib b;
    public static final Ib c = new Ib();
}
