// Component factory of the recognizer factory zzk.
package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.d_2;
import S1.g_2;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class zzi implements g_2 {
  @Override
  public final Object create(d_2 componentContainer) {
    return new zzk((zzl) componentContainer.get(zzl.class), (ExecutorSelector) componentContainer.get(ExecutorSelector.class));
  }
}
