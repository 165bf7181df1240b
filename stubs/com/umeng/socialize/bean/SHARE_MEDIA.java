// Stand-in for Umeng's sign-in platforms (the sign-in service can't be had here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
