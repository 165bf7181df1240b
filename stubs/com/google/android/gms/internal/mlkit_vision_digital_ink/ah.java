// Stand-in for Play services' internal stats logger type (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public interface ah {
}
