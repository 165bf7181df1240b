// Component factory of the DigitalInkRecognitionModelLogger.
package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.d_2;
import S1.g_2;

public final class zzg implements g_2 {
    @Override
    public final Object create(d_2 componentContainer) {
        return new DigitalInkRecognitionModelLogger((zzc) componentContainer.get(zzc.class));
    }
}
