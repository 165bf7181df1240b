/*
 * Holds a channel result, the original method call, the ink bridge and a recognition model, then
 * forwards a later Boolean callback together with them to the bridge's download handler, returning
 * that handler's value.
 */
package com.dalmerex.words;

import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

public final class DownloadModelAction implements Function1 {
    public final MethodChannel.Result result;
    public final MethodCall call;
    public final MlKitDigitalInkBridge bridge;
    public final DigitalInkRecognitionModel model;

    public DownloadModelAction(MethodChannel.Result result, MethodCall methodCall, MlKitDigitalInkBridge mlKitDigitalInkBridge, DigitalInkRecognitionModel digitalInkRecognitionModel) {
        this.result = result;
        this.call = methodCall;
        this.bridge = mlKitDigitalInkBridge;
        this.model = digitalInkRecognitionModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The MethodCall is passed along as well, so the handler receives the call together with
        // the Boolean outcome; a non-Boolean argument makes the cast throw.
        return MlKitDigitalInkBridge.onModelDownloadChecked(result, this.call, bridge, this.model, (Boolean) obj);
    }
}
