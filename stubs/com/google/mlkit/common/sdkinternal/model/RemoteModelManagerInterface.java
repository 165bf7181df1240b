// Stand-in for ML Kit's per-model-type manager interface (the real library is not served).
package com.google.mlkit.common.sdkinternal.model;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;

import y1.j_2;

public interface RemoteModelManagerInterface {
    /** A task that succeeds once the model is on disk. */
    j_2 download(RemoteModel model, DownloadConditions conditions);

    /** A task that succeeds once the model's files are removed. */
    j_2 deleteDownloadedModel(RemoteModel model);

    /** A task whose result tells whether the model is on disk. */
    j_2 isModelDownloaded(RemoteModel model);
}
