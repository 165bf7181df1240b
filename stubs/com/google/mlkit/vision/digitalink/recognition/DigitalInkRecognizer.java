// Stand-in for ML Kit's DigitalInkRecognizer (the real library is not served): a client that reads ink.
package com.google.mlkit.vision.digitalink.recognition;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;

import java.io.Closeable;

public interface DigitalInkRecognizer extends Closeable, LifecycleObserver {
    Task<RecognitionResult> recognize(Ink ink);

    Task<RecognitionResult> recognize(Ink ink, RecognitionContext context);

    @Override
    void close();
}
