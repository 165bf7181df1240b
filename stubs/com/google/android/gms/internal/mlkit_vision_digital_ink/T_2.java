// Stand-in for a Play services internal class (not served), merged by tag: tag 0, the function from a data store's Uri to its file.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

import java.io.File;
import java.util.function.Function;

public final class T_2 implements Function<Object, Object> {
    public final int a;

    public T_2(int a) {
        this.a = a;
    }

    @Override
    public Object apply(Object uri) {
        return new File(((Uri) uri).getPath());
    }
}
