// Component factory of the event logger zzc.
package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.d_2;
import S1.g_2;

public final class zzf implements g_2 {
    @Override
    public final Object create(d_2 componentContainer) {
        return new zzc();
    }
}
