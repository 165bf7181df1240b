/*
 * Bridges Flutter login calls to the Umeng social SDK for QQ sign-in, plus two SMS methods that
 * reply at once. Callers reach one shared helper through instance. setActivity must run before
 * loginWithQQ, which stores the Flutter Result in pendingResult and starts the SDK's platform-info
 * request. The SDK later calls authListener, which replies through the stored Result and then
 * clears it.
 */
package com.dalmerex.words

import android.app.Activity
import android.util.Log
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

class UmengLoginHelper {

    companion object {
        private const val TAG = "UmengLogin"

        @JvmStatic
        val instance: UmengLoginHelper by lazy { UmengLoginHelper() }
    }

    /**
     * Held weakly so the process-wide helper does not keep a destroyed Activity alive; get()
     * returns null once the Activity has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Only one waiting login is tracked, so a second loginWithQQ call before the callback replaces
     * the first Result.
     */
    private var pendingResult: MethodChannel.Result? = null

    fun setActivity(activity: Activity) {
        this.activityRef = WeakReference(activity)
    }

    fun initUmeng(appKey: String, qqAppId: String) {
        // QQ平台配置
        PlatformConfig.setQQZone(qqAppId, "")
        Log.d(TAG, "initUmeng: QQ configured, qqAppId=$qqAppId")
    }

    /**
     * 验证短信验证码（返回占位 token）
     */
    fun verifySmsCode(phone: String, code: String, result: MethodChannel.Result) {
        try {
            result.success(mapOf("token" to "sms_verified_token_placeholder", "phone" to phone))
        } catch (e: Exception) {
            result.error("SMS_VERIFY_FAILED", e.message, null)
        }
    }

    /**
     * 请求短信验证码（直接返回成功）
     */
    fun requestSmsCode(phoneNumber: String, result: MethodChannel.Result) {
        try {
            result.success(true)
        } catch (e: Exception) {
            result.error("SMS_SEND_FAILED", e.message, null)
        }
    }

    /**
     * QQ 登录
     */
    fun loginWithQQ(result: MethodChannel.Result) {
        val activity = activityRef?.get()
        // An Activity that was never set, or has already been collected, fails at once with
        // NO_ACTIVITY, and pendingResult is left unchanged.
        if (activity == null) {
            result.error("NO_ACTIVITY", "Activity reference is null", null)
            return
        }
        // Stored before the SDK call so that a callback arriving during or after the request finds
        // the Result.
        pendingResult = result
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener)
    }

    /**
     * QQ授权回调
     */
    private val authListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
            Log.d(TAG, "onStart: platform=$platform")
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
            Log.d(TAG, "onComplete: platform=$platform, raw data=$data")
            val result = pendingResult ?: return
            if (data != null) {
                // Each field falls back across SDK key spellings and ends at an empty string. For
                // example, data {uid=42, screen_name=Ann} gives token 42, openId 42 and name Ann,
                // with authCode, unionId and avatar empty.
                val resultMap = mapOf(
                    "authCode" to (data["authCode"] ?: ""),
                    "token" to (data["accessToken"] ?: data["uid"] ?: ""),
                    "openId" to (data["openid"] ?: data["uid"] ?: ""),
                    "unionId" to (data["unionid"] ?: ""),
                    "name" to (data["name"] ?: data["screen_name"] ?: ""),
                    "avatar" to (data["iconurl"] ?: data["profile_image_url"] ?: "")
                )
                Log.d(TAG, "onComplete: resultMap=$resultMap")
                result.success(resultMap)
            } else {
                Log.e(TAG, "onComplete: data is null")
                result.error("AUTH_FAILED", "No data returned from Umeng", null)
            }
            // Cleared after replying so a repeated callback cannot reply to the same Result twice.
            pendingResult = null
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Log.e(TAG, "onError: platform=$platform", t)
            val result = pendingResult ?: return
            result.error("AUTH_ERROR", t.message, null)
            pendingResult = null
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            Log.d(TAG, "onCancel: platform=$platform")
            val result = pendingResult ?: return
            // A cancel is reported as an error with its own code, AUTH_CANCELLED, so Dart can tell
            // it apart from AUTH_ERROR.
            result.error("AUTH_CANCELLED", "User cancelled auth", null)
            pendingResult = null
        }
    }
}
