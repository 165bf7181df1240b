/*
 * Runs handwriting recognition on Ink through a DigitalInkRecognizerJni held in an atomic
 * reference. The constructor pins that instance. Each recognize call reads the reference, fails if
 * it has been cleared, and hands a callable to callAfterLoad with the shared executor and a single
 * cancellation token. close clears the reference, cancels the token and unpins the instance, so
 * calls made after close fail fast with IllegalStateException.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.ModelResource;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.recognition.Ink;
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext;
import com.google.mlkit.vision.digitalink.recognition.WritingArea;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class DigitalInkRecognizerImpl implements DigitalInkRecognizer {

    /**
     * Used by the one-argument recognize: an empty pre-context and a 0 by 0 writing area.
     */
    public static final RecognitionContext EMPTY_CONTEXT;
    /**
     * Set to null by close; recognize treats null as the closed state.
     */
    public final AtomicReference jniRef;
    private final DigitalInkRecognizerOptions options;
    private final Executor executor;
    /**
     * One token serves every recognition, so cancelling it in close affects all of them at once.
     */
    private final CancellationTokenSource cancellationTokenSource;

    static {
        RecognitionContext.Builder builder = RecognitionContext.builder();
        builder.setPreContext("");
        builder.setWritingArea(new WritingArea(0.0f, 0.0f));
        EMPTY_CONTEXT = builder.build();
    }

    @Override
    public final Task<RecognitionResult> recognize(Ink ink) {
        DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) this.jniRef.get();
        Preconditions.checkState(jni != null, "Recognizer has been closed");
        // The lambda captures the local jni, so a call already handed over keeps that instance
        // even if close clears the reference afterwards.
        Callable callable = () -> jni.zzc(ink, EMPTY_CONTEXT, this.options);
        return jni.callAfterLoad(this.executor, callable, this.cancellationTokenSource.getToken());
    }

    @Override
    public final Task<RecognitionResult> recognize(Ink ink, RecognitionContext context) {
        DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) this.jniRef.get();
        Preconditions.checkState(jni != null, "Recognizer has been closed");
        Callable callable = () -> jni.zzc(ink, context, this.options);
        return jni.callAfterLoad(this.executor, callable, this.cancellationTokenSource.getToken());
    }

    public DigitalInkRecognizerImpl(DigitalInkRecognizerJni jni, DigitalInkRecognizerOptions options, Executor executor) {
        this.jniRef = new AtomicReference<>(jni);
        this.options = options;
        this.executor = executor;
        this.cancellationTokenSource = new CancellationTokenSource();
        jni.pin();
    }

    /**
     * When this object is registered as a lifecycle observer, close also runs as its owner reaches
     * ON_DESTROY.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close() {
        // getAndSet makes close idempotent: only the first of repeated or concurrent calls sees
        // the instance and runs the cancel and unpin.
        ModelResource jni = (ModelResource) this.jniRef.getAndSet(null);
        if (jni != null) {
            // Recognitions still waiting for the model are cancelled before it is unpinned.
            this.cancellationTokenSource.cancel();
            jni.unpin(this.executor);
        }
    }
}
