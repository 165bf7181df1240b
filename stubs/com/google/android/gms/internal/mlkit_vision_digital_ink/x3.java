// Stand-in for Play services' internal future utilities (the real library is not served): immediate, transformed and combined futures.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.function.Function;

import androidx.appcompat.app.J_2;

public final class x3 {
    public static v5 y(Object value) {
        I4 future = new I4();
        future.set(value);
        return future;
    }

    @SuppressWarnings("unchecked")
    public static R4 J(v5 input, Function<?, ?> function, Executor executor) {
        return new R4(input, (Function<Object, Object>) function, executor);
    }

    /** Holds in b a combiner (J_2) that waits for all the given futures. */
    public static J2_2 o(v5... futures) {
        return new J2_2(new J_2(Arrays.asList(futures)));
    }
}
