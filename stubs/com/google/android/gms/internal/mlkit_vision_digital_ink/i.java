// Stand-in for Play services' internal file storage (the real library is not served): one root folder per Uri scheme it supports.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class i {
    private final Map<String, File> roots;

    public i(Map<String, File> roots) {
        this.roots = roots;
    }

    /** Whether the file the Uri names exists under the root of its scheme. */
    public boolean g(Uri uri) throws IOException {
        File root = roots.get(uri.getScheme());
        if (root == null) {
            throw new y_2("No backend for scheme " + uri.getScheme());
        }
        if (!root.isDirectory()) {
            throw new IOException("Storage root is not a folder: " + root);
        }
        return new File(root, uri.getAuthority() + uri.getPath()).exists();
    }
}
