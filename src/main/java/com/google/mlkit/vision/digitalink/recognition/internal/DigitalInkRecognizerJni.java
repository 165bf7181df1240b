// The recognizer of one model; its native part is a plain stand-in that reads one glyph per stroke from the stroke's box.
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DigitalInkRecognizerJni extends ModelResource {
    /**
     * Every zza session made here uses this code, both the sampler and the one built for each
     * call.
     */
    private static final int EVENT_CODE = 314;
    // zzm types: 0 a context without pre-context text, 1 one with it.
    private static final int CONTEXT_NONE = 0;
    private static final int CONTEXT_PRE_CONTEXT = 1;

    /**
     * GLYPHS and LOOK_ALIKES pair by index: '.' swaps to ',', '-' to '~' and '|' to '1'. recognize
     * only writes these three glyphs, so the indexOf lookup always finds one.
     */
    private static final String GLYPHS = ".-|";
    private static final String LOOK_ALIKES = ",~1";

    private final DigitalInkRecognitionModelManager manager;
    private final DigitalInkRecognitionModel model;
    private final zzc logger;
    /**
     * Kept for the recognizer's whole life; zzc feeds it each ink and result, unlike the session
     * that zzc builds anew on every call.
     */
    private final zza sampler;

    public DigitalInkRecognizerJni(DigitalInkRecognitionModelManager manager, zzc logger, DigitalInkRecognitionModel model) {
        this.manager = manager;
        this.model = model;
        this.logger = logger;
        this.sampler = new zza(logger, EVENT_CODE, null);
    }

    @Override
    public void load() {
        // Throws IllegalStateException naming the language tag when the model manager has no file
        // for this model.
        if (!manager.getModelFile(model).isFile()) {
            throw new IllegalStateException("Model not downloaded: " + model.getModelIdentifier().getLanguageTag());
        }
    }

    @Override
    public void release() {
        // The stand-in holds nothing once loaded.
    }

    /**
     * Builds the logged context from the pre-context, recognizes the ink, then logs the call and
     * samples the result. A null or empty pre-context logs type 0 with no parameters.
     */
    public final RecognitionResult zzc(Ink ink, RecognitionContext context, DigitalInkRecognizerOptions options) {
        String preContext = context.getPreContext();
        // For example, the pre-context "hi there" logs type 1 with a count of 1, for the space.
        zzm loggedContext = preContext == null || preContext.isEmpty()
                ? new zzm(CONTEXT_NONE, T0_2.empty())
                : new zzm(CONTEXT_PRE_CONTEXT, T0_2.of(new U0(preContext,
                        (int) preContext.chars().filter(c -> !Character.isLetterOrDigit(c)).count())));
        RecognitionResult result = recognize(ink, context.getWritingArea(), options.getMaxResultCount());
        // Both log records get the same timestamp.
        long timestamp = System.currentTimeMillis();
        new zza(logger, EVENT_CODE, null).zzk(options).zzl(ink).zzj(loggedContext)
                .zzm(Z5.RECOGNITION_SUCCESS).zzg(timestamp).zzn();
        sampler.zzc(ink, result, timestamp).zzf();
        return result;
    }

    // A stroke within 5% of the larger of the writing area and the largest stroke is a dot,
    // any other a dash or a bar by its longer side. Each other candidate swaps one glyph for its
    // look-alike; scores grow with how far each stroke's box is from a clean glyph.
    private static RecognitionResult recognize(Ink ink, WritingArea area, int maxResultCount) {
        List<float[]> boxes = new ArrayList<>();
        // Without a writing area scale starts at 0; it then grows to the largest side of any
        // stroke's box.
        float scale = area == null ? 0 : Math.max(area.getWidth(), area.getHeight());
        for (Ink.Stroke stroke : ink.getStrokes()) {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (Ink.Point p : stroke.getPoints()) {
                minX = Math.min(minX, p.getX());
                maxX = Math.max(maxX, p.getX());
                minY = Math.min(minY, p.getY());
                maxY = Math.max(maxY, p.getY());
            }
            // A stroke with no points leaves minX above maxX and is skipped, adding neither a
            // glyph nor scale. A single point gives a 0×0 box and becomes a dot.
            if (maxX >= minX) {
                boxes.add(new float[] {maxX - minX, maxY - minY});
                scale = Math.max(scale, Math.max(maxX - minX, maxY - minY));
            }
        }
        StringBuilder text = new StringBuilder();
        float[] doubts = new float[boxes.size()];
        float best = 0;
        for (int i = 0; i < doubts.length; i++) {
            float width = boxes.get(i)[0];
            float height = boxes.get(i)[1];
            // With a scale of 200 the dot limit is 10: an 8×3 box is '.', 40×5 is '-' and 5×40 is
            // '|'. A square box above the limit is '-'.
            text.append(Math.max(width, height) <= 0.05f * scale ? '.' : width >= height ? '-' : '|');
            // Lies in [0,1): a 40×5 box gives 5/41 ≈ 0.12. The +1 keeps a 0×0 box at 0 instead of
            // dividing by zero.
            doubts[i] = Math.min(width, height) / (Math.max(width, height) + 1);
            best += doubts[i];
        }
        List<RecognitionCandidate> candidates = new ArrayList<>();
        // Ink with no usable strokes yields no candidates and an empty result.
        if (text.length() > 0) {
            candidates.add(new RecognitionCandidate(text.toString(), best));
        }
        for (int i = 0; i < text.length(); i++) {
            StringBuilder variant = new StringBuilder(text);
            variant.setCharAt(i, LOOK_ALIKES.charAt(GLYPHS.indexOf(text.charAt(i))));
            // Each variant scores best + 1 - doubt, always above best because doubt is below 1.
            // With best 0.2, a stroke of doubt 0.12 gives 1.08.
            candidates.add(new RecognitionCandidate(variant.toString(), best + 1 - doubts[i]));
        }
        // Sorting by ascending score puts the plain reading first, ahead of every variant.
        candidates.sort(Comparator.comparing(RecognitionCandidate::getScore));
        // Three strokes make four candidates; with maxResultCount 2, the plain reading and the
        // lowest-scoring variant are kept.
        return new RecognitionResult(candidates.subList(0, Math.min(maxResultCount, candidates.size())));
    }
}
