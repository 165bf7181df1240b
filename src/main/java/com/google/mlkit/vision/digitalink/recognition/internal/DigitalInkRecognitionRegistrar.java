/*
 * Declares the six components that make up the digital ink recognition module's dependency graph
 * for the Firebase component runtime. DigitalInkRecognitionModelManager needs a Context, and a set
 * entry for RemoteModelManagerRegistration needs a provider of that manager. zzc has no
 * dependencies, and DigitalInkRecognitionModelLogger needs zzc. zzl needs the manager and zzc, and
 * zzk needs zzl and ExecutorSelector. Each instance is created by one of the factories zzd through
 * zzi.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.E2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.R1_2;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

import java.util.List;

public class DigitalInkRecognitionRegistrar implements ComponentRegistrar {

    public static final int VERSION = 0;

    @Override
    public final List getComponents() {
        Log.d("DIRecoRegistrar", "DigitalInkRecognitionRegistrar.getComponents()");

        // The literal 6 here must match the count passed to E2_2.i and R1_2.l below; adding a
        // component means raising all three.
        Object[] components = new Object[6];
        Component.Builder managerBuilder = Component.builder(DigitalInkRecognitionModelManager.class);
        managerBuilder.add(Dependency.required(Context.class));
        managerBuilder.factory(new zzd());
        components[0] = managerBuilder.build();

        // intoSetBuilder contributes this registration to a set of RemoteModelManagerRegistration,
        // so other modules can add their own entries alongside it. The provider dependency lets
        // the manager be obtained only when the registration asks for it.
        Component.Builder registrationBuilder = Component.intoSetBuilder(RemoteModelManager.RemoteModelManagerRegistration.class);
        registrationBuilder.add(Dependency.requiredProvider(DigitalInkRecognitionModelManager.class));
        registrationBuilder.factory(new zze());
        components[1] = registrationBuilder.build();

        // Registered with no dependencies; both the model logger and zzl below require it.
        Component.Builder eventLoggerBuilder = Component.builder(zzc.class);
        eventLoggerBuilder.factory(new zzf());
        components[2] = eventLoggerBuilder.build();

        Component.Builder modelLoggerBuilder = Component.builder(DigitalInkRecognitionModelLogger.class);
        modelLoggerBuilder.add(Dependency.required(zzc.class));
        modelLoggerBuilder.factory(new zzg());
        components[3] = modelLoggerBuilder.build();

        Component.Builder modelLoaderBuilder = Component.builder(zzl.class);
        modelLoaderBuilder.add(Dependency.required(DigitalInkRecognitionModelManager.class));
        modelLoaderBuilder.add(Dependency.required(zzc.class));
        modelLoaderBuilder.factory(new zzh());
        components[4] = modelLoaderBuilder.build();

        Component.Builder recognizerFactoryBuilder = Component.builder(zzk.class);
        recognizerFactoryBuilder.add(Dependency.required(zzl.class));
        recognizerFactoryBuilder.add(Dependency.required(ExecutorSelector.class));
        recognizerFactoryBuilder.factory(new zzi());
        components[5] = recognizerFactoryBuilder.build();

        E2_2.i(6, components);
        return R1_2.l(6, components);
    }
}
