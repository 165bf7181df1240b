/*
 * Sends a successful Play services Task result to one of two bridge success callbacks, chosen by
 * type, with the stored ResultCallback and the task's result object.
 */
package com.dalmerex.words;

import callback.ResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessListener implements OnSuccessListener {
    // selects which bridge callback handles the result
    public final int type;
    public final ResultCallback callback;

    public SuccessListener(ResultCallback resultCallback, int type) {
        this.type = type;
        this.callback = resultCallback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Type 0 takes the start-success path; every other value, including negative ones, takes
        // the recognize-success path.
        switch (this.type) {
            case 0:
                MlKitDigitalInkBridge.invokeStartSuccessCallback(callback, obj);
                return;
            default:
                MlKitDigitalInkBridge.invokeRecognizeSuccessCallback(callback, obj);
                return;
        }
    }
}
