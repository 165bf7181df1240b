// Stand-in for Play services' builder of the digital-ink event proto a6 (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class K5 extends Ob {
    K5() {
        super(new a6());
    }
}
