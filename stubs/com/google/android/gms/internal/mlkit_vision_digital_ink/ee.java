// Stand-in for Play services' internal recognition stats builder (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class ee extends Ob {
    public ee(fe message) {
        super(message.copy());
    }
}
