package recognition

import com.dalmerex.words.MlKitDigitalInkBridge
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// A start call waiting for its model check, with the bridge whose recognizers it uses and its model.
class PendingCall(
    val result: MethodChannel.Result,
    val cache: MlKitDigitalInkBridge,
    val call: MethodCall,
    val model: DigitalInkRecognitionModel,
)
