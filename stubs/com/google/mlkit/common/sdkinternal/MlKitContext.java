// Stand-in for ML Kit's MlKitContext (the real library is not served): the component container, built on first use for the running app.
package com.google.mlkit.common.sdkinternal;

import S1.b_2;
import S1.c_2;
import S1.d_2;
import S1.h_2;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.ArrayList;
import java.util.List;

public class MlKitContext {
    // Meta-data on the discovery service: name is this prefix and a registrar's class, value the marker.
    static final String REGISTRAR_PREFIX = "com.google.firebase.components:";
    static final String REGISTRAR_MARKER = "com.google.firebase.components.ComponentRegistrar";

    private static MlKitContext instance;

    private final Application app;
    private final d_2 container;

    private MlKitContext(Application app, d_2 container) {
        this.app = app;
        this.container = container;
    }

    /** Builds the container of the app from the registrars its manifest declares. */
    private static MlKitContext initialize(Application app) {
        List<c_2> components = new ArrayList<>();
        b_2 contextBuilder = c_2.a(Context.class);
        contextBuilder.e = container -> app;
        components.add(contextBuilder.b());
        try {
            Bundle metaData = app.getPackageManager().getServiceInfo(
                    new ComponentName(app, MlKitComponentDiscoveryService.class),
                    PackageManager.GET_META_DATA).metaData;
            for (String key : metaData.keySet()) {
                if (key.startsWith(REGISTRAR_PREFIX) && REGISTRAR_MARKER.equals(metaData.get(key))) {
                    String className = key.substring(REGISTRAR_PREFIX.length());
                    components.addAll(((h_2) Class.forName(className).getDeclaredConstructor().newInstance()).getComponents());
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new MlKitContext(app, new d_2(components));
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
