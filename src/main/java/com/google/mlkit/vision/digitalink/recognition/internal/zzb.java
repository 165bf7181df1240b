/*
 * Logging configuration a zza session may be given; zza takes it but reads nothing from it, and
 * the model logger passes none.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

public final class zzb {
}
