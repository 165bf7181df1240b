// Stand-in for Play services' ML Kit event logger (the real library is not served): a log id and a task that looks up its SDK version.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import com.google.mlkit.common.sdkinternal.MLTaskExecutor;

import g1.g_2;

import tasks.TaskImpl;

import y1.j_2;

public final class Ma {
    /** Resolves, on the worker thread, to the version of the library that g names. */
    public final j_2 e;
    /** The log id: the name of the library whose events this logger sends. */
    public final String g;

    public Ma(String logId) {
        this.g = logId;
        TaskImpl versionTask = new TaskImpl();
        this.e = versionTask;
        MLTaskExecutor.workerThreadExecutor().execute(() -> versionTask.setResult(g_2.c.a(logId)));
    }
}
