// Stand-in for Umeng's platform settings (the sign-in service can't be had here): keeps the QQ app
// id and key it is given.
package com.umeng.socialize;

public final class PlatformConfig {
    static String qqAppId;
    static String qqAppKey;

    private PlatformConfig() {
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }
}
