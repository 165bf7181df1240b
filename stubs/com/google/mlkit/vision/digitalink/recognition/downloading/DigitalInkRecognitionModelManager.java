// Stand-in for ML Kit's digital-ink model manager and model server (not reachable): download writes the model file under filesDir, check looks, delete removes.
package com.google.mlkit.vision.digitalink.recognition.downloading;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U1_2;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.recognition.internal.DigitalInkRecognitionModelLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.Callable;

import tasks.TaskImpl;

import y1.j_2;

public class DigitalInkRecognitionModelManager implements RemoteModelManagerInterface {
    private final Context context;

    public DigitalInkRecognitionModelManager(Context context) {
        this.context = context;
    }

    /** Where the model of model's language is kept: filesDir/digital_ink/TAG/model.tflite. */
    public File getModelFile(DigitalInkRecognitionModel model) {
        File dir = new File(new File(context.getFilesDir(), "digital_ink"), model.getModelIdentifier().getLanguageTag());
        return new File(dir, "model.tflite");
    }

    @Override
    public j_2 download(RemoteModel remoteModel, DownloadConditions conditions) {
        DigitalInkRecognitionModel model = (DigitalInkRecognitionModel) remoteModel;
        logger().zzd(model, conditions);
        return run(() -> {
            try {
                File file = getModelFile(model);
                File dir = file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                File partial = new File(dir, file.getName() + ".part");
                Files.write(partial.toPath(), model.getModelIdentifier().getLanguageTag().getBytes(StandardCharsets.UTF_8));
                Files.move(partial.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException | RuntimeException e) {
                logger().zzc(model, conditions, T0_2.empty(), Collections.emptyList(), System.currentTimeMillis());
                throw e;
            }
            logger().zzc(model, conditions, T0_2.of(U1_2.DOWNLOADED), Collections.emptyList(), System.currentTimeMillis());
            return null;
        });
    }

    @Override
    public j_2 isModelDownloaded(RemoteModel remoteModel) {
        DigitalInkRecognitionModel model = (DigitalInkRecognitionModel) remoteModel;
        return run(() -> {
            boolean downloaded = getModelFile(model).isFile();
            logger().zzg(model, T0_2.of(downloaded ? U1_2.DOWNLOADED : U1_2.UNSPECIFIED), System.currentTimeMillis());
            return downloaded;
        });
    }

    @Override
    public j_2 deleteDownloadedModel(RemoteModel remoteModel) {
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

    /** Runs work on ML Kit's worker thread; the task holds its result or failure. */
    private static j_2 run(Callable work) {
        TaskImpl task = new TaskImpl();
        MLTaskExecutor.workerThreadExecutor().execute(() -> {
            Object result;
            try {
                result = work.call();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(result);
        });
        return task;
    }
}
