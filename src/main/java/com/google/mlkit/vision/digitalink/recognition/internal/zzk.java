// Recognizer factory: a DigitalInkRecognizerImpl over a fresh recognizer from zzl, on the selected executor.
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

    /**
     * Each call gets a new DigitalInkRecognizerJni from the loader and a fresh executor from the
     * selector, so two calls with the same options get separate recognizers. The model file is
     * checked only when the recognizer's load runs.
     */
    public final DigitalInkRecognizer zza(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizerImpl(loader.zza(options), options, executorSelector.getExecutor());
    }
}
