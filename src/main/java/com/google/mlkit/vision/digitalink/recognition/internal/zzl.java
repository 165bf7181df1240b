/*
 * Model loader: makes the recognizer resource (DigitalInkRecognizerJni) of a client's model from
 * the model manager, which keeps the model's file, and the event logger. Built by zzh.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

public final class zzl {
    private final DigitalInkRecognitionModelManager manager;
    private final zzc logger;

    public zzl(DigitalInkRecognitionModelManager manager, zzc logger) {
        this.manager = manager;
        this.logger = logger;
    }

    public final DigitalInkRecognizerJni zza(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizerJni(manager, logger, options.getModel());
    }
}
