/*
 * STAND-IN: the native recognizer behind this class is a plain stand-in for the real native library,
 * which is not to be had. It reads one glyph per stroke from the stroke's shape (a dot, a horizontal,
 * vertical or slanted line, a loop, a curve), so other ink gives other text; each other candidate
 * swaps one glyph for its look-alike, scored by how clearly that stroke fitted its glyph.
 *
 * Holds the recognizer of one model: loaded when the model file is on disk, released when the last
 * client unpins it. Each recognition is logged through zza and sampled into this recognizer's zza.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U0;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Z5;
import com.google.mlkit.common.sdkinternal.ModelResource;
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.recognition.Ink;
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext;
import com.google.mlkit.vision.digitalink.recognition.WritingArea;
import com.google.mlkit.vision.digitalink.recognition.downloading.DigitalInkRecognitionModelManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DigitalInkRecognizerJni extends ModelResource {
    /** The event code of this library's log events, as the model logger uses. */
    private static final int EVENT_CODE = 314;
    /** zzm types: 0 a context without pre-context text, 1 one with it. */
    private static final int CONTEXT_NONE = 0;
    private static final int CONTEXT_PRE_CONTEXT = 1;

    private static final String GLYPHS = ".o-|/\\c";
    private static final String LOOK_ALIKES = ",0~17v(";

    private final DigitalInkRecognitionModelManager manager;
    private final DigitalInkRecognitionModel model;
    private final zzc logger;
    private final zza sampler;
    /** The loaded model's file; null while not loaded. */
    private File nativeModel;

    public DigitalInkRecognizerJni(DigitalInkRecognitionModelManager manager, zzc logger, DigitalInkRecognitionModel model) {
        this.manager = manager;
        this.model = model;
        this.logger = logger;
        this.sampler = new zza(logger, EVENT_CODE, null);
    }

    @Override
    public void load() throws Exception {
        File file = manager.getModelFile(model);
        if (!file.isFile()) {
            throw new IllegalStateException("Model not downloaded: " + model.getModelIdentifier().getLanguageTag());
        }
        nativeModel = file;
    }

    @Override
    public void release() {
        nativeModel = null;
    }

    /** Recognizes ink written in context; logs the outcome and samples the result. */
    public final RecognitionResult zzc(Ink ink, RecognitionContext context, DigitalInkRecognizerOptions options) {
        String preContext = context.getPreContext();
        zzm loggedContext = preContext == null || preContext.isEmpty()
                ? new zzm(CONTEXT_NONE, T0_2.empty())
                : new zzm(CONTEXT_PRE_CONTEXT, T0_2.of(new U0(preContext, nonWordCount(preContext))));
        zza session = new zza(logger, EVENT_CODE, null).zzk(options).zzl(ink).zzj(loggedContext);
        RecognitionResult result;
        try {
            if (nativeModel == null) {
                throw new IllegalStateException("Recognizer is not loaded");
            }
            result = recognize(ink, context.getWritingArea(), options.getMaxResultCount());
        } catch (RuntimeException e) {
            session.zzm(Z5.RECOGNITION_FAILURE).zzg(System.currentTimeMillis()).zzn();
            throw e;
        }
        long timestamp = System.currentTimeMillis();
        session.zzm(Z5.RECOGNITION_SUCCESS).zzg(timestamp).zzn();
        sampler.zzc(ink, result, timestamp).zzf();
        return result;
    }

    /** Characters of the pre-context that are neither letters nor digits. */
    private static int nonWordCount(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    // ---- the native recognizer's stand-in ----

    private static RecognitionResult recognize(Ink ink, WritingArea area, int maxResultCount) {
        List<Ink.Stroke> strokes = ink.getStrokes();
        float scale = area != null && area.getWidth() > 0 && area.getHeight() > 0
                ? Math.max(area.getWidth(), area.getHeight())
                : inkSize(strokes);
        if (scale <= 0) {
            scale = 1;
        }
        StringBuilder text = new StringBuilder();
        List<Float> margins = new ArrayList<>();
        for (Ink.Stroke stroke : strokes) {
            if (stroke.getPoints().isEmpty()) {
                continue;
            }
            float[] glyph = classify(stroke.getPoints(), scale);
            text.append(GLYPHS.charAt((int) glyph[0]));
            margins.add(glyph[1]);
        }
        List<RecognitionCandidate> candidates = new ArrayList<>();
        if (text.length() == 0) {
            return new RecognitionResult(candidates);
        }
        float best = 0;
        for (float margin : margins) {
            best += 1 - margin;
        }
        candidates.add(new RecognitionCandidate(text.toString(), best));
        for (int i = 0; i < text.length(); i++) {
            StringBuilder variant = new StringBuilder(text);
            variant.setCharAt(i, LOOK_ALIKES.charAt(GLYPHS.indexOf(text.charAt(i))));
            candidates.add(new RecognitionCandidate(variant.toString(), best + 2 * margins.get(i)));
        }
        candidates.sort(Comparator.comparing(RecognitionCandidate::getScore));
        return new RecognitionResult(new ArrayList<>(candidates.subList(0, Math.min(maxResultCount, candidates.size()))));
    }

    /** The larger side of the box around all the ink. */
    private static float inkSize(List<Ink.Stroke> strokes) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Ink.Stroke stroke : strokes) {
            for (Ink.Point p : stroke.getPoints()) {
                minX = Math.min(minX, p.getX());
                maxX = Math.max(maxX, p.getX());
                minY = Math.min(minY, p.getY());
                maxY = Math.max(maxY, p.getY());
            }
        }
        return maxX < minX ? 0 : Math.max(maxX - minX, maxY - minY);
    }

    /** The index of the stroke's glyph in GLYPHS and how clearly it fits, from 0.05 to 1. */
    private static float[] classify(List<Ink.Point> points, float scale) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float length = 0;
        Ink.Point previous = null;
        for (Ink.Point p : points) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
            if (previous != null) {
                length += (float) Math.hypot(p.getX() - previous.getX(), p.getY() - previous.getY());
            }
            previous = p;
        }
        Ink.Point first = points.get(0);
        float dx = previous.getX() - first.getX();
        float dy = previous.getY() - first.getY();
        float gap = (float) Math.hypot(dx, dy);
        float width = maxX - minX;
        float height = maxY - minY;
        float size = Math.max(width, height);

        if (size <= 0.05f * scale) {
            return glyph(0, 1 - size / (0.05f * scale));
        }
        if (points.size() >= 4 && gap <= 0.2f * length) {
            return glyph(1, 1 - gap / (0.2f * length));
        }
        if (gap < 0.8f * length) {
            return glyph(6, 1 - gap / (0.8f * length));
        }
        if (height <= 0.25f * width) {
            return glyph(2, 1 - height / (0.25f * width));
        }
        if (width <= 0.25f * height) {
            return glyph(3, 1 - width / (0.25f * height));
        }
        // y grows downwards: a rising stroke is '/', a falling one '\'.
        float slant = Math.min(width, height) / size;
        return glyph(dx * dy < 0 ? 4 : 5, slant);
    }

    private static float[] glyph(int index, float margin) {
        return new float[] {index, Math.max(0.05f, Math.min(1f, margin))};
    }
}
