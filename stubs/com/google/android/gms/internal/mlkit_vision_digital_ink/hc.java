// Stand-in for Play services' internal model cache (the real library is not served): a folder of model files, one per name.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.io.File;

public final class hc {
    private final File a;

    public hc(File a) {
        this.a = a;
    }

    /** A future of the cached file for the name, or of null when it is not cached. */
    public v5 n(String name) {
        File file = new File(a, name);
        return x3.y(file.isFile() ? file : null);
    }
}
