/*
 * Component factory that registers DigitalInkRecognitionModel with RemoteModelManager. It pairs
 * that model class with the DigitalInkRecognitionModelManager obtained through
 * componentContainer.getProvider.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zze implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new RemoteModelManager.RemoteModelManagerRegistration(DigitalInkRecognitionModel.class, componentContainer.getProvider(DigitalInkRecognitionModelManager.class)::get);
  }
}
