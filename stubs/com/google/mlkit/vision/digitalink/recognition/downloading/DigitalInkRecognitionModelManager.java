// Stand-in for ML Kit's digital-ink model manager and model server (not reachable): download writes the model file under filesDir.
package com.google.mlkit.vision.digitalink.recognition.downloading;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.recognition.internal.DigitalInkRecognitionModelLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

public class DigitalInkRecognitionModelManager implements RemoteModelManagerInterface {
    private final Context context;

    public DigitalInkRecognitionModelManager(Context context) {
        this.context = context;
    }

    /** filesDir/digital_ink/TAG/model.tflite. */
    public File getModelFile(DigitalInkRecognitionModel model) {
        File dir = new File(new File(context.getFilesDir(), "digital_ink"), model.getModelIdentifier().getLanguageTag());
        return new File(dir, "model.tflite");
    }

    @Override
    public Task<Void> download(RemoteModel remoteModel, DownloadConditions conditions) {
        DigitalInkRecognitionModel model = (DigitalInkRecognitionModel) remoteModel;
        // The conditions only reach the logger and are never checked, so the write starts at once;
        // ML Kit waits until conditions such as Wi-Fi are met.
        logger().zzd(model, conditions);
        return run(() -> {
            File file = getModelFile(model);
            try {
                Files.createDirectories(file.getParentFile().toPath());
                // The file holds just the language tag as text, not model data; ML Kit fetches a
                // real model from its servers.
                Files.writeString(file.toPath(), model.getModelIdentifier().getLanguageTag());
            } catch (IOException e) {
                logger().zzc(model, conditions, T0_2.empty(), Collections.emptyList(), System.currentTimeMillis());
                throw e;
            }
            logger().zzc(model, conditions, T0_2.of(U1_2.DOWNLOADED), Collections.emptyList(), System.currentTimeMillis());
            return null;
        });
    }

    @Override
    public Task<Boolean> isModelDownloaded(RemoteModel remoteModel) {
        DigitalInkRecognitionModel model = (DigitalInkRecognitionModel) remoteModel;
        return run(() -> {
            boolean downloaded = getModelFile(model).isFile();
            logger().zzg(model, T0_2.of(downloaded ? U1_2.DOWNLOADED : U1_2.UNSPECIFIED), System.currentTimeMillis());
            return downloaded;
        });
    }

    @Override
    public Task<Void> deleteDownloadedModel(RemoteModel remoteModel) {
        DigitalInkRecognitionModel model = (DigitalInkRecognitionModel) remoteModel;
        return run(() -> {
            File file = getModelFile(model);
            boolean deleted = !file.exists() || file.delete();
            logger().zza(model, T0_2.of(deleted), System.currentTimeMillis());
            if (!deleted) {
                throw new IOException("Cannot delete " + file);
            }
            return null;
        });
    }

    private static DigitalInkRecognitionModelLogger logger() {
        return (DigitalInkRecognitionModelLogger) MlKitContext.getInstance().get(DigitalInkRecognitionModelLogger.class);
    }

    private static <T> Task<T> run(Callable<T> work) {
        return Tasks.call(MLTaskExecutor.workerThreadExecutor(), work);
    }
}
