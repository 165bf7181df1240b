// Stand-in for Play services' internal UnsupportedFileStorageOperation (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.io.IOException;

public class y_2 extends IOException {
    public y_2(String message) {
        super(message);
    }
}
