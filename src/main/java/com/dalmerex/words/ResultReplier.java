/*
 * Acts both as a failure listener for Play services tasks and as a send-request callback, and
 * replies through one stored Flutter MethodChannel.Result. On failure, type picks which bridge
 * error handler receives the result and the exception. When a send finishes, the sent flag goes
 * back to Dart as a Boolean.
 */
package com.dalmerex.words;

import com.google.android.gms.tasks.OnFailureListener;
import com.tencent.mm.opensdk.openapi.SendReqCallback;

import io.flutter.plugin.common.MethodChannel;

public final class ResultReplier implements SendReqCallback, OnFailureListener {
    // selects which bridge callback handles the event
    public final int type;
    public final MethodChannel.Result result;

    public ResultReplier(MethodChannel.Result result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Types 0 to 3 each map to their own handler; 4 and any other value, negatives included,
        // fall to the download-error handler.
        switch (this.type) {
            case 0:
                MlKitDigitalInkBridge.onDeleteError(result, exc);
                return;
            case 1:
                MlKitDigitalInkBridge.onDeleteModelFailed(result, exc);
                return;
            case 2:
                MlKitDigitalInkBridge.onDownloadModelFailed(result, exc);
                return;
            case 3:
                MlKitDigitalInkBridge.onCheckError(result, exc);
                return;
            default:
                MlKitDigitalInkBridge.onDownloadError(result, exc);
                return;
        }
    }

    @Override // com.tencent.mm.opensdk.openapi.SendReqCallback
    public void onSendFinish(boolean sent) {
        // Both branches reply with the same boxed sent flag, so the type value does not change
        // what is sent here.
        switch (this.type) {
            case 5:
                this.result.success(Boolean.valueOf(sent));
                return;
            default:
                this.result.success(Boolean.valueOf(sent));
                return;
        }
    }
}
