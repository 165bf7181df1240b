// A recognition context as zza logs it: its type and, when present, the pre-context text and its non-word count (a U0).
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2;

public final class zzm {
    private final int type;
    private final T0_2 params;

    public zzm(int type, T0_2 params) {
        this.type = type;
        this.params = params;
    }

    public final int zza() {
        return type;
    }

    public final T0_2 zzb() {
        return params;
    }
}
