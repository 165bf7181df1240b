// Stand-in for Umeng's sign-in service (it and QQ's servers can't be had here): answers the listener
// from what PlatformConfig was given. A configured QQ app id signs in a user whose open id is derived
// from the app id and the package; without one the listener gets an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UMShareAPI {
    /** The action code passed to the listener for a profile request. */
    static final int ACTION_GET_PROFILE = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String appId = PlatformConfig.qqAppId;
        if (appId == null || appId.isEmpty()) {
            listener.onError(platform, ACTION_GET_PROFILE,
                    new IllegalStateException("QQ is not configured: call PlatformConfig.setQQZone first"));
            return;
        }
        String openId = sha1Hex(appId + ":" + context.getPackageName());
        Map<String, String> data = new HashMap<>();
        data.put("uid", openId);
        data.put("openid", openId);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
