// Stand-in for Play services' ML Kit event logger (the real library is not served): a log id and a task that looks up its SDK version.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;

public final class Ma {
    // The version of the library that g names, looked up on the worker thread.
    public final Task<String> e;
    public final String g;

    public Ma(String logId) {
        this.g = logId;
        this.e = Tasks.call(MLTaskExecutor.workerThreadExecutor(), () -> LibraryVersion.getInstance().getVersion(logId));
    }
}
