package callback

import com.dalmerex.words.MlKitDigitalInkBridge

import io.flutter.plugin.common.MethodChannel

/**
 * The reply end a recognition's listeners carry: [result] is where the candidates or the error go.
 * [type] is the role: 0 the success callback (made with the recognizer cache), 1 the error one.
 */
class ResultCallback(val result: MethodChannel.Result, val type: Int) {
    constructor(cache: MlKitDigitalInkBridge, result: MethodChannel.Result) : this(result, 0)
}
