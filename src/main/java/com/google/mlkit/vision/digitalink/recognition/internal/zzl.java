// Model loader: makes the recognizer (DigitalInkRecognizerJni) of a client's model.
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

    /**
     * Returns a new recognizer on each call, bound to the options' model and sharing this loader's
     * manager and logger. No file check happens here, so a model that is not downloaded surfaces
     * only in the recognizer's load, as an IllegalStateException.
     */
    public final DigitalInkRecognizerJni zza(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizerJni(manager, logger, options.getModel());
    }
}
