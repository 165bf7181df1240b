/*
 * Recognizer factory: makes a DigitalInkRecognizerImpl over a fresh recognizer resource from zzl,
 * running on the executor the selector picks. Built by zzi; DigitalInkRecognition.getClient uses it.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;

public final class zzk {
    private final zzl loader;
    private final ExecutorSelector executorSelector;

    public zzk(zzl loader, ExecutorSelector executorSelector) {
        this.loader = loader;
        this.executorSelector = executorSelector;
    }

    public final DigitalInkRecognizer zza(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizerImpl(loader.zza(options), options, executorSelector.getExecutor());
    }
}
