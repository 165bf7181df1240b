// Stand-in for Play services' internal file group message (the real library is not served): P() its group name.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class ae extends Ob.Message {
    private final String a;

    public ae(String a) {
        this.a = a;
    }

    public String P() {
        return a;
    }
}
