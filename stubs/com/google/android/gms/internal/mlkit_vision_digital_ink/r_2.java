// Stand-in for Play services' internal blob Uri builder (the real library is not served): b the blob's name, a() the Uri blobstore://package/name.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

public final class r_2 {
    private final String c;
    public String b;

    r_2(String packageName) {
        this.c = packageName;
    }

    public Uri a() throws x_2 {
        if (b == null || b.isEmpty() || b.contains("/")) {
            throw new x_2("Malformed blob name: " + b);
        }
        return new Uri.Builder().scheme("blobstore").authority(c).appendPath(b).build();
    }
}
