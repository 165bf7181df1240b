// Stand-in for Play services' internal malformed-Uri exception (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.io.IOException;

public class x_2 extends IOException {
    public x_2(String message) {
        super(message);
    }
}
