// Component factory of the model loader zzl.
package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.d_2;
import S1.g_2;

import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zzh implements g_2 {
  @Override
  public final Object create(d_2 componentContainer) {
    return new zzl((DigitalInkRecognitionModelManager) componentContainer.get(DigitalInkRecognitionModelManager.class), (zzc) componentContainer.get(zzc.class));
  }
}
