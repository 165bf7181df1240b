// The digital ink event logger: the Ma that sends this library's events, and zza's random source.
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Ma;

import java.util.Random;

public final class zzc {
    private static final Random RANDOM = new Random();
    private final Ma logger;

    public zzc() {
        this.logger = new Ma("digital-ink-recognition");
    }

    static Ma zza(zzc eventLogger) {
        return eventLogger.logger;
    }

    static Random zzb() {
        return RANDOM;
    }
}
