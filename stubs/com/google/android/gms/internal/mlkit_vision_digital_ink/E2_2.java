// Stand-in for Play services' internal array checks (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class E2_2 {
    public static Object[] i(int length, Object[] array) {
        for (int index = 0; index < length; index++) {
            if (array[index] == null) {
                throw new NullPointerException("at index " + index);
            }
        }
        return array;
    }
}
