/*
 * Holds a channel result, the ink bridge and a recognition model so that a later Boolean callback
 * can be forwarded with all three to the bridge's delete-model handler; invoke returns whatever
 * that handler returns.
 */
package com.dalmerex.words;

import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

public final class DeleteModelAction implements Function1 {
    public final MethodChannel.Result result;
    public final MlKitDigitalInkBridge bridge;
    public final DigitalInkRecognitionModel model;

    public DeleteModelAction(MethodChannel.Result result, MlKitDigitalInkBridge mlKitDigitalInkBridge, DigitalInkRecognitionModel digitalInkRecognitionModel) {
        this.result = result;
        this.bridge = mlKitDigitalInkBridge;
        this.model = digitalInkRecognitionModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Boolean or null, since the cast throws otherwise.
        return MlKitDigitalInkBridge.onDeleteModelChecked(result, this.bridge, this.model, (Boolean) obj);
    }
}
