/*
 * Records digital ink model-management events into the shared zzc logger. Each override casts the
 * RemoteModel to DigitalInkRecognitionModel and picks one Z5 value describing the outcome. It
 * sends that value through a fresh zza built with event code 314: zzm sets the value, zzi the
 * model, zzg the timestamp where one is passed, and zzn finishes the event. Download,
 * downloaded-files and is-downloaded outcomes are looked up in three static tables by the result's
 * value. When c() is false or the lookup finds nothing, a NULL_RESULT value is used instead.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ya;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Z5;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;

import java.util.List;

public final class DigitalInkRecognitionModelLogger extends Ya {

    /**
     * Built once in the static block. zzc, zze and zzg look up result.a() in these tables to
     * choose a Z5 value; a missed lookup yields null, which those methods replace with their
     * NULL_RESULT value.
     */
    private static final U1_2 downloadStatusMap;
    private static final U1_2 downloadedFilesStatusMap;
    private static final U1_2 isDownloadedStatusMap;
    /**
     * Passed to every zza this class creates; it is the zzc component that the registrar wires in.
     */
    private final zzc logger;

    static {
        downloadStatusMap = U1_2.c(Z5.DOWNLOAD_PENDING, Z5.DOWNLOAD_UNSPECIFIED, Z5.DOWNLOAD_DOWNLOADED);

        downloadedFilesStatusMap = U1_2.c(Z5.GET_DOWNLOADED_FILES_PENDING, Z5.GET_DOWNLOADED_FILES_UNSPECIFIED,
                Z5.GET_DOWNLOADED_FILES_DOWNLOADED);

        isDownloadedStatusMap = U1_2.c(Z5.IS_MODEL_DOWNLOADED_PENDING, Z5.IS_MODEL_DOWNLOADED_UNSPECIFIED,
                Z5.IS_MODEL_DOWNLOADED_DOWNLOADED);
    }

    public DigitalInkRecognitionModelLogger(zzc logger) {
        this.logger = logger;
    }

    @Override
    public final void zza(RemoteModel model, T0_2 result, long timestamp) {
        // A model of any other RemoteModel type throws ClassCastException here, before anything is
        // logged; the same holds in the other methods that take a model.
        DigitalInkRecognitionModel dinkModel = (DigitalInkRecognitionModel) model;
        zza session = new zza(this.logger, 314, null);

        // Worked case: c() true with a() Boolean.TRUE gives SUCCESS, Boolean.FALSE gives FAILURE,
        // and c() false gives NULL_RESULT without reading a().
        Z5 metrics = result.c()
                ? ((Boolean) result.a()).booleanValue()
                ? Z5.DELETE_DOWNLOADED_MODEL_SUCCESS
                : Z5.DELETE_DOWNLOADED_MODEL_FAILURE
                : Z5.DELETE_DOWNLOADED_MODEL_NULL_RESULT;

        session.zzm(metrics);
        session.zzi(dinkModel);
        session.zzg(timestamp);
        session.zzn();
    }

    @Override
    public final void zzb(RemoteModel model, long timestamp) {
        DigitalInkRecognitionModel dinkModel = (DigitalInkRecognitionModel) model;
        zza session = new zza(this.logger, 314, null);
        session.zzm(Z5.DELETE_DOWNLOADED_MODEL_MAINTENANCE_COMPLETED);
        session.zzi(dinkModel);
        session.zzg(timestamp);
        session.zzn();
    }

    @Override
    public final void zzc(RemoteModel model, DownloadConditions conditions, T0_2 result, List strokes, long timestamp) {
        boolean isSuccessful = result.c();
        DigitalInkRecognitionModel dinkModel = (DigitalInkRecognitionModel) model;
        // a() is read only when c() is true; a value absent from downloadStatusMap also returns
        // null and falls through to DOWNLOAD_NULL_RESULT below.
        Z5 status = isSuccessful ? (Z5) downloadStatusMap.get(result.a()) : null;

        if (status == null) {
            status = Z5.DOWNLOAD_NULL_RESULT;
        }

        zza session = new zza(this.logger, 314, null);
        session.zzm(status);
        session.zzi(dinkModel);
        session.zzg(timestamp);
        // Strokes are attached only when present, so an empty list logs the bare status; the list
        // must be non-null because isEmpty is called on it.
        if (!strokes.isEmpty()) {
            session.zzb(strokes);
        }
        session.zzn();
    }

    @Override
    public final void zzd(RemoteModel model, DownloadConditions conditions) {
        DigitalInkRecognitionModel dinkModel = (DigitalInkRecognitionModel) model;
        zza session = new zza(this.logger, 314, null);
        // Unlike the outcome methods, this start event carries no timestamp, so zzg is not called.
        session.zzm(Z5.DOWNLOAD_MODEL_STARTED);
        session.zzi(dinkModel);
        session.zzn();
    }

    @Override
    public final void zze(RemoteModel model, T0_2 result, long timestamp) {
        boolean isSuccessful = result.c();
        DigitalInkRecognitionModel dinkModel = (DigitalInkRecognitionModel) model;
        Z5 status = isSuccessful ? (Z5) downloadedFilesStatusMap.get(result.a()) : null;

        if (status == null) {
            status = Z5.GET_DOWNLOADED_FILES_NULL_RESULT;
        }

        zza session = new zza(this.logger, 314, null);
        session.zzm(status);
        session.zzi(dinkModel);
        session.zzg(timestamp);
        session.zzn();
    }

    @Override
    public final void zzf(boolean success, long timestamp) {
        // Takes no model, so only the status and timestamp are set; the success flag chooses
        // between the two GET_DOWNLOADED_MODELS values.
        zza session = new zza(this.logger, 314, null);
        session.zzm(success ? Z5.GET_DOWNLOADED_MODELS_SUCCESS : Z5.GET_DOWNLOADED_MODELS_FAILURE);
        session.zzg(timestamp);
        session.zzn();
    }

    @Override
    public final void zzg(RemoteModel model, T0_2 result, long timestamp) {
        boolean isSuccessful = result.c();
        DigitalInkRecognitionModel dinkModel = (DigitalInkRecognitionModel) model;
        Z5 status = isSuccessful ? (Z5) isDownloadedStatusMap.get(result.a()) : null;

        if (status == null) {
            status = Z5.IS_MODEL_DOWNLOADED_NULL_RESULT;
        }

        zza session = new zza(this.logger, 314, null);
        session.zzm(status);
        session.zzi(dinkModel);
        session.zzg(timestamp);
        session.zzn();
    }
}
