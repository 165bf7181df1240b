// Stand-in for Play services' model-management logger base (the real library is not served): one callback per model operation.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;

import java.util.List;

public abstract class Ya {
    /** After a delete; result holds whether it succeeded. */
    public abstract void zza(RemoteModel model, T0_2 result, long timestamp);

    /** After old downloaded models were cleaned up. */
    public abstract void zzb(RemoteModel model, long timestamp);

    /** After a download; result holds the model's download state code (see U1_2). */
    public abstract void zzc(RemoteModel model, DownloadConditions conditions, T0_2 result, List strokes, long timestamp);

    /** When a download starts. */
    public abstract void zzd(RemoteModel model, DownloadConditions conditions);

    /** After the downloaded files were looked up; result holds the download state code. */
    public abstract void zze(RemoteModel model, T0_2 result, long timestamp);

    /** After the downloaded models were listed. */
    public abstract void zzf(boolean success, long timestamp);

    /** After an is-downloaded check; result holds the download state code. */
    public abstract void zzg(RemoteModel model, T0_2 result, long timestamp);
}
