// Stand-in for ML Kit's MlKitContext (the real library is not served): the component container, built on first use for the running app.
package com.google.mlkit.common.sdkinternal;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.ArrayList;
import java.util.List;

public class MlKitContext {
    // Meta-data on the discovery service: name is this prefix and a registrar's class, value the marker.
    static final String REGISTRAR_PREFIX = "com.google.firebase.components:";
    static final String REGISTRAR_MARKER = "com.google.firebase.components.ComponentRegistrar";

    private static MlKitContext instance;

    private final Application app;
    private final ComponentRuntime container;

    private MlKitContext(Application app, ComponentRuntime container) {
        this.app = app;
        this.container = container;
    }

    /** Builds the container of the app from the registrars its manifest declares. */
    private static MlKitContext initialize(Application app) {
        List<Component<?>> components = new ArrayList<>();
        Component.Builder<Context> contextBuilder = Component.builder(Context.class);
        contextBuilder.factory(container -> app);
        components.add(contextBuilder.build());
        try {
            Bundle metaData = app.getPackageManager().getServiceInfo(
                    new ComponentName(app, MlKitComponentDiscoveryService.class),
                    PackageManager.GET_META_DATA).metaData;
            for (String key : metaData.keySet()) {
                if (key.startsWith(REGISTRAR_PREFIX) && REGISTRAR_MARKER.equals(metaData.get(key))) {
                    String className = key.substring(REGISTRAR_PREFIX.length());
                    components.addAll(((ComponentRegistrar) Class.forName(className).getDeclaredConstructor().newInstance()).getComponents());
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The runtime's executor only delivers events, which no component here publishes.
        ComponentRuntime.Builder runtime = ComponentRuntime.builder(Runnable::run);
        components.forEach(runtime::addComponent);
        return new MlKitContext(app, runtime.build());
    }

    /** The container of the running application; a new application gets a new one. */
    public static synchronized MlKitContext getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = initialize(current);
        }
        return instance;
    }

    public Object get(Class type) {
        return container.get(type);
    }
}
