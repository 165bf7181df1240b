// Stand-in for ML Kit's per-model-type manager interface (the real library is not served).
package com.google.mlkit.common.sdkinternal.model;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;

public interface RemoteModelManagerInterface {
    Task<Void> download(RemoteModel model, DownloadConditions conditions);

    Task<Void> deleteDownloadedModel(RemoteModel model);

    Task<Boolean> isModelDownloaded(RemoteModel model);
}
