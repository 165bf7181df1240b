/*
 * Sends a failed Play services Task to one of two bridge error callbacks, chosen by type, passing
 * the stored ResultCallback and the exception.
 */
package com.dalmerex.words;

import callback.ResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureListener implements OnFailureListener {
    // selects which bridge callback handles the error
    public final int type;
    public final ResultCallback callback;

    public FailureListener(ResultCallback resultCallback, int type) {
        this.type = type;
        this.callback = resultCallback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Type 0 takes the start-error path; every other value, including negative ones, takes the
        // recognize-error path.
        switch (this.type) {
            case 0:
                MlKitDigitalInkBridge.invokeStartErrorCallback(callback, exc);
                return;
            default:
                MlKitDigitalInkBridge.invokeRecognizeErrorCallback(callback, exc);
                return;
        }
    }
}
