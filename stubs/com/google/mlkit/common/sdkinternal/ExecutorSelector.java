// Stand-in for ML Kit's ExecutorSelector (the real library is not served): the executor a client's work runs on.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;

public class ExecutorSelector {
    public Executor getExecutor() {
        return MLTaskExecutor.workerThreadExecutor();
    }
}
