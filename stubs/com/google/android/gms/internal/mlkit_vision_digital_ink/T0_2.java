// Stand-in for Play services' internal Optional (the real library is not served): c() tells whether
// a value is present, a() returns it.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class T0_2 {
    private static final T0_2 EMPTY = new T0_2(null, false);

    private final Object value;
    private final boolean present;

    private T0_2(Object value, boolean present) {
        this.value = value;
        this.present = present;
    }

    public static T0_2 of(Object value) {
        return new T0_2(value, true);
    }

    public static T0_2 empty() {
        return EMPTY;
    }

    public boolean c() {
        return present;
    }

    public Object a() {
        if (!present) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }
}
