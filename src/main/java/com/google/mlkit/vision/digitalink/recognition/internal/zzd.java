/*
 * Component factory that builds a DigitalInkRecognitionModelManager from the Context held in the
 * component container.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.d_2;
import S1.g_2;

import android.content.Context;

import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zzd implements g_2 {
  @Override
  public final Object create(d_2 componentContainer) {
    return new DigitalInkRecognitionModelManager((Context) componentContainer.get(Context.class));
  }
}
