// Component factory of the model loader zzl.
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zzh implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    // Builds a zzl from the container's model manager and zzc. zzl passes both to each
    // DigitalInkRecognizerJni it makes, which then checks model files and logs through them.
    return new zzl((DigitalInkRecognitionModelManager) componentContainer.get(DigitalInkRecognitionModelManager.class), (zzc) componentContainer.get(zzc.class));
  }
}
