// Stand-in for Play services' internal proto data store (the real library is not served): the store, its file handle, and the migrations added under lock g.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.ArrayList;
import java.util.List;

public final class S_2 {
    public final Jg a;
    public final R4 b;
    public final Object g = new Object();
    public final List<Object> i = new ArrayList<>();

    public S_2(Jg a, R4 b) {
        this.a = a;
        this.b = b;
    }
}
