// Stand-in for Play services' internal argument checks (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Ra {
    public static void r(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void s(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(bb.g(template, args));
        }
    }
}
