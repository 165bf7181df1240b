// Stand-in for ML Kit's per-model-type manager interface (the real library is not served).
package com.google.mlkit.common.sdkinternal.model;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;

import y1.j_2;

public interface RemoteModelManagerInterface {
    j_2 download(RemoteModel model, DownloadConditions conditions);

    j_2 deleteDownloadedModel(RemoteModel model);

    j_2 isModelDownloaded(RemoteModel model);
}
