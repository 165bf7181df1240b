package com.google.mlkit.vision.digitalink.recognition.internal;

import S1.b_2;
import S1.c_2;
import S1.h_2;
import S1.n_2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.E2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.O1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.R1_2;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

import java.util.List;

public class DigitalInkRecognitionRegistrar implements h_2 {

    public static final int VERSION = 0;

    @Override
    public final List getComponents() {
        Log.d("DIRecoRegistrar", "DigitalInkRecognitionRegistrar.getComponents()");

        // The array length of 6 must match the counts passed to E2_2.i and R1_2.l. Adding a
        // component means changing all three.
        Object[] components = new Object[6];
        b_2 managerBuilder = c_2.a(DigitalInkRecognitionModelManager.class);
        // The manager component declares Context as a dependency of its factory zzd.
        managerBuilder.a(new n_2(Context.class, 1, 0));
        managerBuilder.e = new zzd();
        components[0] = managerBuilder.b();

        b_2 registrationBuilder = c_2.a(RemoteModelManager.RemoteModelManagerRegistration.class);
        registrationBuilder.a = 1;
        registrationBuilder.a(new n_2(DigitalInkRecognitionModelManager.class, 1, 1));
        registrationBuilder.e = new zze();
        components[1] = registrationBuilder.b();

        b_2 eventLoggerBuilder = c_2.a(zzc.class);
        eventLoggerBuilder.e = new zzf();
        components[2] = eventLoggerBuilder.b();

        b_2 modelLoggerBuilder = c_2.a(DigitalInkRecognitionModelLogger.class);
        modelLoggerBuilder.a(new n_2(zzc.class, 1, 0));
        modelLoggerBuilder.e = new zzg();
        components[3] = modelLoggerBuilder.b();

        // zzl depends on both the manager and zzc. zzk in turn depends on zzl and
        // ExecutorSelector, so the recognizer chain needs all of them registered.
        b_2 modelLoaderBuilder = c_2.a(zzl.class);
        modelLoaderBuilder.a(new n_2(DigitalInkRecognitionModelManager.class, 1, 0));
        modelLoaderBuilder.a(new n_2(zzc.class, 1, 0));
        modelLoaderBuilder.e = new zzh();
        components[4] = modelLoaderBuilder.b();

        b_2 recognizerFactoryBuilder = c_2.a(zzk.class);
        recognizerFactoryBuilder.a(new n_2(zzl.class, 1, 0));
        recognizerFactoryBuilder.a(new n_2(ExecutorSelector.class, 1, 0));
        recognizerFactoryBuilder.e = new zzi();
        components[5] = recognizerFactoryBuilder.b();

        O1_2 ignored = R1_2.b;
        E2_2.i(6, components);
        return R1_2.l(6, components);
    }
}
