// Component factory of the event logger zzc.
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Each create call builds a new zzc and reads nothing from the container.
 */
public final class zzf implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new zzc();
    }
}
