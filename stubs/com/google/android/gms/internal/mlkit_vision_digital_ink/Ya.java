// Stand-in for Play services' model-management logger base (the real library is not served): one callback per model operation.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;

import java.util.List;

public abstract class Ya {
    public abstract void zza(RemoteModel model, T0_2 result, long timestamp);

    public abstract void zzb(RemoteModel model, long timestamp);

    public abstract void zzc(RemoteModel model, DownloadConditions conditions, T0_2 result, List strokes, long timestamp);

    public abstract void zzd(RemoteModel model, DownloadConditions conditions);

    public abstract void zze(RemoteModel model, T0_2 result, long timestamp);

    public abstract void zzf(boolean success, long timestamp);

    public abstract void zzg(RemoteModel model, T0_2 result, long timestamp);
}
