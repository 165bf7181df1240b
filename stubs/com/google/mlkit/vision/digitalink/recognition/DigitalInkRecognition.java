// Stand-in for ML Kit's DigitalInkRecognition (the real library is not served): makes clients through the registered recognizer factory.
package com.google.mlkit.vision.digitalink.recognition;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.digitalink.recognition.internal.zzk;

public final class DigitalInkRecognition {
    public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
        return ((zzk) MlKitContext.getInstance().get(zzk.class)).zza(options);
    }
}
