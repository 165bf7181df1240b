// Logging configuration a zza session may be given; zza reads nothing from it.
package com.google.mlkit.vision.digitalink.recognition.internal;

public final class zzb {
}
