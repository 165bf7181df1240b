// Stand-in for Play services' internal immutable list (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class R1_2 {
    public static List l(int length, Object[] array) {
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(array, length)));
    }
}
