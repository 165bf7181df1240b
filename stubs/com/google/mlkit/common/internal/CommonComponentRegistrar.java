// Stand-in for ML Kit's common registrar (the real library is not served): the executor selector and the model manager.
package com.google.mlkit.common.internal;

import S1.b_2;
import S1.c_2;
import S1.h_2;
import S1.n_2;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

import java.util.List;

public class CommonComponentRegistrar implements h_2 {
    @Override
    public List getComponents() {
        b_2 executorSelector = c_2.a(ExecutorSelector.class);
        executorSelector.e = container -> new ExecutorSelector();

        b_2 remoteModelManager = c_2.a(RemoteModelManager.class);
        remoteModelManager.a(new n_2(RemoteModelManager.RemoteModelManagerRegistration.class, 2, 0));
        remoteModelManager.e = container -> new RemoteModelManager(
                container.setOf(RemoteModelManager.RemoteModelManagerRegistration.class));

        return List.of(executorSelector.b(), remoteModelManager.b());
    }
}
