// Stand-in for ML Kit's RemoteModelManager (the real library is not served): hands each model type to its registered manager.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Offers download, delete and the downloaded check only; ML Kit's manager also lists the
 * downloaded models of a type through getDownloadedModels, which this stub lacks.
 */
public class RemoteModelManager {
    private final Map<Class, Supplier> managers = new HashMap<>();

    public RemoteModelManager(Set registrations) {
        for (Object registration : registrations) {
            RemoteModelManagerRegistration r = (RemoteModelManagerRegistration) registration;
            managers.put(r.modelClass, r.managerProvider);
        }
    }

    public static synchronized RemoteModelManager getInstance() {
        return (RemoteModelManager) MlKitContext.getInstance().get(RemoteModelManager.class);
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        return managerFor(model).download(model, conditions);
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        return managerFor(model).deleteDownloadedModel(model);
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return managerFor(model).isModelDownloaded(model);
    }

    private RemoteModelManagerInterface managerFor(RemoteModel model) {
        return (RemoteModelManagerInterface) managers.get(model.getClass()).get();
    }

    public static class RemoteModelManagerRegistration {
        final Class modelClass;
        final Supplier managerProvider;

        public RemoteModelManagerRegistration(Class modelClass, Supplier managerProvider) {
            this.modelClass = modelClass;
            this.managerProvider = managerProvider;
        }
    }
}
