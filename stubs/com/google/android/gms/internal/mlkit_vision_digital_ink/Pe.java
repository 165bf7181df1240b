// Stand-in for Play services' internal model load request (the real library is not served): a the model's name.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Pe {
    public final String a;

    public Pe(String a) {
        this.a = a;
    }
}
