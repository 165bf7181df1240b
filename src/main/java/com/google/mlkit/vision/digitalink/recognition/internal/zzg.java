// Component factory of the DigitalInkRecognitionModelLogger.
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class zzg implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Uses the zzc that the container holds for that class, so the model logger logs through
        // it.
        return new DigitalInkRecognitionModelLogger((zzc) componentContainer.get(zzc.class));
    }
}
