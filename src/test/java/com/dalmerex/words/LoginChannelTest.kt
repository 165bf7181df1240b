/*
 * Checks the login channel of the activity's engine under Robolectric. It covers the SMS calls,
 * loginWithQQ as it depends on the app id given to the init call, and a ResultReplier's
 * send-finish reply.
 */
package com.dalmerex.words

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginChannelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Sends one call on the login channel and returns (kind, value): success, error code, or notImplemented. */
    private fun call(method: String, arguments: Map<String, Any>? = null): Pair<String, Any?> {
        var reply: Pair<String, Any?>? = null
        // The reply is read straight after call returns, with no looper idling, so these handlers
        // must reply synchronously or reply!! throws.
        activity.flutterEngine.dartExecutor.call("com.dalmerex.words/umeng_login", MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { reply = "success" to result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error" to errorCode }
                override fun notImplemented() { reply = "notImplemented" to null }
            })
        return reply!!
    }

    @Test
    fun smsCallsReplyAsWritten() {
        assertEquals("success" to true, call("requestSmsCode", mapOf("phoneNumber" to "13800000000")))
        // verifySmsCode replies with a map holding a token and the phone it was given.
        assertEquals("success" to mapOf("token" to "sms_verified_token_placeholder", "phone" to "13800000000"),
            call("verifySmsCode", mapOf("phone" to "13800000000", "code" to "1234")))
    }

    @Test
    fun loginWithQqNeedsAConfiguredAppId() {
        // An empty app id leaves loginWithQQ failing with AUTH_ERROR.
        call("initUmeng", mapOf("appKey" to "key", "qqAppId" to ""))
        assertEquals("error" to "AUTH_ERROR", call("loginWithQQ"))

        call("initUmeng", mapOf("appKey" to "key", "qqAppId" to "1101"))
        val (kind, user) = call("loginWithQQ")
        assertEquals("success", kind)
        user as Map<*, *>
        // With an app id set, the reply is a user map whose openId is 40 characters long and whose
        // token is not empty.
        assertEquals(40, (user["openId"] as String).length)
        assertTrue((user["token"] as String).isNotEmpty())
        // Another app id signs in another user.
        call("initUmeng", mapOf("appKey" to "key", "qqAppId" to "1102"))
        // The openId changes with the app id.
        assertTrue((call("loginWithQQ").second as Map<*, *>)["openId"] != user["openId"])
    }

    @Test
    fun weChatSendFinishRepliesItsOutcome() {
        var sent: Any? = null
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { sent = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        // Tag 5 forwards the send outcome, here false, as the success value.
        ResultReplier(result, 5).onSendFinish(false)
        assertEquals(false, sent)
    }
}
