// Stand-in for Play services' ML Kit log-event proto message (the real library is not served): a feature's event and the SDK version.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.LinkedHashMap;
import java.util.Map;

public final class M7 extends Ob.Message {
    boolean onDevice;
    String sdkVersion;
    Map<Object, Object> extensions = new LinkedHashMap<>();

    public static L7 u() {
        return new L7();
    }

    public static void y(M7 message) {
        message.onDevice = true;
    }

    public static void z(M7 message, String sdkVersion) {
        message.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        return "M7{onDevice=" + onDevice + ", sdkVersion=" + sdkVersion + ", " + extensions.values() + "}";
    }
}
