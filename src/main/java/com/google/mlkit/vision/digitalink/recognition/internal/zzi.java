// Component factory of the recognizer factory zzk.
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class zzi implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    // Builds zzk from the container's zzl and ExecutorSelector. The selector is asked for an
    // executor in zzk.zza, once per recognizer, not here.
    return new zzk((zzl) componentContainer.get(zzl.class), (ExecutorSelector) componentContainer.get(ExecutorSelector.class));
  }
}
