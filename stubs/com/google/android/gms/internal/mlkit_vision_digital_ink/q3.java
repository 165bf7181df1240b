// Stand-in for Play services' internal model load listener (the real library is not served): told which cache a model was loaded from.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public interface q3 {
    void a(String tag, boolean fromLocal);
}
