// Stand-in for Play services' internal async callable (the real library is not served): zza starts the work and returns its future.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public interface Y4 {
    v5 zza() throws eh;
}
