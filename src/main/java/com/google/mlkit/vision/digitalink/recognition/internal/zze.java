/*
 * Component factory that registers DigitalInkRecognitionModel with RemoteModelManager. It pairs
 * that model class with the DigitalInkRecognitionModelManager obtained through
 * componentContainer.b.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.d_2;
import S1.g_2;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zze implements g_2 {
  @Override
  public final Object create(d_2 componentContainer) {
    return new RemoteModelManager.RemoteModelManagerRegistration(DigitalInkRecognitionModel.class, componentContainer.b(DigitalInkRecognitionModelManager.class));
  }
}
