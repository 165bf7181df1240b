// Stand-in for ML Kit's DigitalInkRecognizer (the real library is not served): a client that reads ink.
package com.google.mlkit.vision.digitalink.recognition;

import androidx.lifecycle.LifecycleObserver;

import java.io.Closeable;

import y1.j_2;

public interface DigitalInkRecognizer extends Closeable, LifecycleObserver {
    j_2 recognize(Ink ink);

    j_2 recognize(Ink ink, RecognitionContext context);

    @Override
    void close();
}
