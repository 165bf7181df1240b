// Stand-in for ML Kit's common registrar (the real library is not served): the executor selector and the model manager.
package com.google.mlkit.common.internal;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

import java.util.List;

public class CommonComponentRegistrar implements ComponentRegistrar {
    @Override
    public List getComponents() {
        Component.Builder<ExecutorSelector> executorSelector = Component.builder(ExecutorSelector.class);
        executorSelector.factory(container -> new ExecutorSelector());

        Component.Builder<RemoteModelManager> remoteModelManager = Component.builder(RemoteModelManager.class);
        remoteModelManager.add(Dependency.setOf(RemoteModelManager.RemoteModelManagerRegistration.class));
        remoteModelManager.factory(container -> new RemoteModelManager(
                container.setOf(RemoteModelManager.RemoteModelManagerRegistration.class)));

        return List.of(executorSelector.build(), remoteModelManager.build());
    }
}
