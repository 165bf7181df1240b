/*
 * Wires four method channels to the engine's messenger when the Flutter engine is configured: the
 * model bridge, the digital ink bridge, a login channel handled inline and the audio player host.
 * The login helper is given this activity before its channel starts taking calls.
 */
package com.dalmerex.words

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, MlKitModelBridge.CHANNEL).setMethodCallHandler(MlKitModelBridge(this))
        MethodChannel(messenger, "com.dalmerex.words/digital_ink").setMethodCallHandler(MlKitDigitalInkBridge(this))

        val login = UmengLoginHelper.instance
        login.setActivity(this)
        MethodChannel(messenger, "com.dalmerex.words/umeng_login").setMethodCallHandler { call, result ->
            when (call.method) {
                "initUmeng" -> {
                    // Missing keys become empty strings. This call replies null at once, while the
                    // other login calls hand result to the helper so that it replies.
                    login.initUmeng(call.argument<String>("appKey") ?: "", call.argument<String>("qqAppId") ?: "")
                    result.success(null)
                }
                "requestSmsCode" -> login.requestSmsCode(call.argument<String>("phoneNumber") ?: "", result)
                "verifySmsCode" -> login.verifySmsCode(call.argument<String>("phone") ?: "", call.argument<String>("code") ?: "", result)
                "loginWithQQ" -> login.loginWithQQ(result)
                else -> result.notImplemented()
            }
        }

        val audioChannel = MethodChannel(messenger, "com.dalmerex.words/audio_player")
        // The host gets the same channel so it can send player events back on it.
        audioChannel.setMethodCallHandler(AudioPlayerHost(this, audioChannel))
    }
}
