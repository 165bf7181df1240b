package callback

import com.dalmerex.words.MlKitDigitalInkBridge

import io.flutter.plugin.common.MethodChannel

// Where a recognition's listeners reply; [type] 0 for the success end (made with the cache), 1 the error end.
class ResultCallback(val result: MethodChannel.Result, val type: Int) {
    constructor(cache: MlKitDigitalInkBridge, result: MethodChannel.Result) : this(result, 0)
}
