// Stand-in for Play services' internal proto runtime (the real library is not served): c, read to load the runtime before a registry is chosen.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class tc {
    public static final tc c = new tc();

    private tc() {
    }
}
