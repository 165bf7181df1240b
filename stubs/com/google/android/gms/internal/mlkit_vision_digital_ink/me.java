// Stand-in for Play services' internal model (the real library is not served): a reads the model's bytes from its file.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class me {
    public byte[] b;

    public me a(File file) throws IOException {
        b = Files.readAllBytes(file.toPath());
        return this;
    }
}
