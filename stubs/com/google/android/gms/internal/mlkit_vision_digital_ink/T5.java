// Stand-in for Play services' builder of the ink-size proto U5 (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class T5 extends Ob {
    T5() {
        super(new U5());
    }
}
