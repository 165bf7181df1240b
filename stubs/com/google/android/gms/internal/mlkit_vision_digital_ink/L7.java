// Stand-in for Play services' builder of the ML Kit log-event proto M7 (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.LinkedHashMap;

public final class L7 extends Ob {
    L7() {
        super(new M7());
    }

    public final L7 k(Object extension, Object value) {
        b();
        M7 message = (M7) b;
        message.extensions = new LinkedHashMap<>(message.extensions);
        message.extensions.put(extension, value);
        return this;
    }
}
