/*
 * Component factory that builds a DigitalInkRecognitionModelManager from the Context held in the
 * component container.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zzd implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new DigitalInkRecognitionModelManager((Context) componentContainer.get(Context.class));
  }
}
