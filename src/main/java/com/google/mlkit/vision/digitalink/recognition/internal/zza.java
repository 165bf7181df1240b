/*
 * Gathers details of digital ink recognition requests into one builder held in zzb and
 * periodically hands the built query off for logging. Setters such as zzi, zzk, zzj, zzl, zzb, zzm
 * and zzg each write one field and return this, so they can be chained. zzc adds per-request
 * samples to a list capped at 30, and zzf checks the value of zze in seconds against zzf. Once
 * that limit is passed, zze runs zzn to package the samples, then calls zzd to reset them. The
 * synchronized methods share zzc_2, zzd and zzg, so sampling and flushing never interleave.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import W0.f_2;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.internal.mlkit_vision_digital_ink.J2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.J5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.K5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.L0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.L7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.M7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ma;
import com.google.android.gms.internal.mlkit_vision_digital_ink.N5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ob;
import com.google.android.gms.internal.mlkit_vision_digital_ink.P5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.R5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.S5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.T0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.T5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U0;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.W5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Y5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Z5;
import com.google.android.gms.internal.mlkit_vision_digital_ink.a6;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d1_2;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;
import com.google.mlkit.vision.digitalink.common.Stroke;
import com.google.mlkit.vision.digitalink.common.internal.DigitalInkModelIdentifier;
import com.google.mlkit.vision.digitalink.common.internal.RawStrokeConverter;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.recognition.Ink;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/*
This class is responsible for writing the inputs and outputs of recognition requests
to a stats proto, from which the event will eventually be logged. The builder methods add
information to the stats proto held in zzb. This information can then be accessed by zza().
 */
public final class zza {
    final zzc zza;
    /**
     * Stored samples built in zzc. It never grows past 30 entries, because zzc only adds when the
     * index equals its size.
     */
    private final ArrayList zzc_2;
    private final d1_2 zze;
    private final K5 zzb;
    /**
     * The resultLimit from the constructor, passed unchanged to the task that zzn submits.
     */
    private final int zzh;
    /**
     * Set once zzc stores a sample and cleared by zzd. zze flushes only while it is true.
     */
    private boolean zzg;
    /**
     * Flush threshold in seconds, compared by zzf against zze's reading. zzh keeps it at 30.
     */
    private long zzf;
    /**
     * Number of zzc calls since the last reset, including calls whose sample was not kept. zzn
     * reports this total, not the list size.
     */
    private int zzd;

    public zza(zzc factory, int resultLimit, zzb config) {
        this.zzc_2 = new ArrayList();
        this.zzd = 0;
        this.zzf = 30L;
        this.zzg = false;
        this.zza = Objects.requireNonNull(factory);
        this.zzh = resultLimit;
        this.zzb = a6.t();
        this.zze = d1_2.b(L0_2.a);
    }

    public final Z5 zza() {
        return ((a6) zzb.b).u();
    }

    /**
     * Counts the strokes in the ink and sums RawStrokeConverter.getPointCount over them, adding
     * after each loop body. For example, strokes of 4 and 6 points give 2 and 10. Empty ink gives
     * 0 and 0.
     */
    private static final T5 zzo(Ink ink) {
        int pointCount = 0;
        int strokeCount = 0;
        List strokes = ink.getStrokes();

        T5 builder;
        Object stroke;
        for (Iterator iterator = strokes.iterator(); iterator.hasNext(); pointCount += RawStrokeConverter.getPointCount((Stroke) stroke)) {
            stroke = iterator.next();
            ++strokeCount;
        }
        builder = U5.t();
        builder.b();
        U5.u((U5) builder.b, strokeCount);
        builder.b();
        U5.v((U5) builder.b, pointCount);
        return builder;
    }

    /**
     * Writes an S5 value and an R5 holding the model's language tag. A later call, including the
     * one inside zzk, overwrites these fields.
     */
    public final zza zzi(DigitalInkRecognitionModel model) {
        Ob builder = this.zzb;
        builder.b();
        a6.A((a6) builder.b, S5.t());
        DigitalInkModelIdentifier modelIdentifier = model.getModelIdentifier();
        Ob stringBuilder = R5.t();
        String languageTag = modelIdentifier.getLanguageTag();
        stringBuilder.b();
        R5.u((R5) stringBuilder.b, languageTag);
        builder.b();
        a6.z((a6) builder.b, (R5) stringBuilder.h());
        return this;
    }

    public final zza zzl(Ink ink) {
        Ob builder = this.zzb;
        final T5 inkProto = zzo(ink);
        builder.b();
        a6.D((a6) builder.b, (U5) inkProto.h());
        return this;
    }

    /**
     * Always writes the context type. The text and nonWords values are written only when
     * params.c() holds.
     */
    public final zza zzj(zzm context) {
        Ob contextBuilder = N5.t();
        int type = context.zza();
        contextBuilder.b();
        N5.w((N5) contextBuilder.b, type);
        T0_2 params = context.zzb();
        if (params.c()) {
            String text = (String) ((U0) params.a()).a;
            contextBuilder.b();
            N5.u((N5) contextBuilder.b, text);
            int nonWords = ((U0) params.a()).b;
            contextBuilder.b();
            N5.v((N5) contextBuilder.b, nonWords);
        }
        Ob builder = this.zzb;
        builder.b();
        a6.B((a6) builder.b, (N5) contextBuilder.h());
        return this;
    }

    // The given timeout is ignored; the limit is always 30 seconds.
    public final zza zzh(long timeout) {
        this.zzf = 30L;
        return this;
    }

    /**
     * Also calls zzi with the options' model, so the model's language tag is written even if zzi
     * was never called directly.
     */
    public final zza zzk(DigitalInkRecognizerOptions options) {
        Ob optionsBuilder = Y5.t();
        int maxResultCount = options.getMaxResultCount();
        optionsBuilder.b();
        Y5.u((Y5) optionsBuilder.b, maxResultCount);
        Ob builder = this.zzb;
        builder.b();
        a6.C((a6) builder.b, (Y5) optionsBuilder.h());
        this.zzi(options.getModel());
        return this;
    }

    public final zza zzb(List list) {
        Ob builder = this.zzb;
        builder.b();
        a6.v((a6) builder.b, list);
        return this;
    }

    public final zza zzm(Z5 metrics) {
        Ob builder = this.zzb;
        builder.b();
        a6.E((a6) builder.b, metrics);
        return this;
    }

    public final zza zzg(long timestamp) {
        Ob builder = this.zzb;
        builder.b();
        a6.y((a6) builder.b, timestamp);
        return this;
    }

    /**
     * Example: when zzd is 34 before the call, index is 34 and zzd becomes 35. nextInt(35) then
     * gives 0 to 34, and only results below 30 replace an existing slot. Before the list is full,
     * index equals the list size, so the sample is appended.
     */
    public final synchronized zza zzc(Ink ink, RecognitionResult result, long timestamp) {
        // Keeps at most 30 samples; once full, a random slot is picked (reservoir sampling).
        int index;
        index = this.zzd++;
        if (index >= 30) {
            index = zzc.zzb().nextInt(this.zzd);
        }

        if (index < 30) {
            Ob resultBuilder = P5.t();
            final T5 inkProto = zzo(ink);
            resultBuilder.b();
            P5.v((P5) resultBuilder.b, (U5) inkProto.h());
            int textLength = 0;
            List candidates = result.getCandidates();
            int outputsCount = 0;

            RecognitionCandidate candidate;
            // Counts Unicode code points rather than chars, so a surrogate pair adds 1.
            // outputsCount is the number of candidates.
            for (Iterator iterator = candidates.iterator(); iterator.hasNext(); textLength += candidate.getText().codePointCount(0, candidate.getText().length())) {
                candidate = (RecognitionCandidate) iterator.next();
                ++outputsCount;
            }

            Ob candidatesBuilder = W5.t();
            candidatesBuilder.b();
            W5.u((W5) candidatesBuilder.b, outputsCount);
            candidatesBuilder.b();
            W5.v((W5) candidatesBuilder.b, textLength);
            resultBuilder.b();
            P5.w((P5) resultBuilder.b, (W5) candidatesBuilder.h());
            resultBuilder.b();
            P5.u((P5) resultBuilder.b, timestamp);
            P5 sample = (P5) resultBuilder.h();
            if (index < this.zzc_2.size()) {
                this.zzc_2.set(index, sample);
            } else {
                this.zzc_2.add(sample);
            }

            this.zzg = true;
        }

        return this;
    }

    /**
     * Clears the samples, the call count and builder state only when a sample exists. zzg is
     * cleared either way.
     */
    public final synchronized zza zzd() {
        if (this.zzg) {
            this.zzc_2.clear();
            this.zzd = 0;
            Ob builder = this.zzb;
            builder.b();
            a6.w((a6) builder.b);
        }

        this.zzg = false;
        return this;
    }

    /**
     * zzn must run before zzd. Reversed, the count and list would be cleared before they were
     * written into the query. After the flush, zze's b and c fields are reset.
     */
    public final synchronized zza zze() {
        if (this.zzg) {
            this.zzn();
            this.zzd();
            d1_2 timer = this.zze;
            if (timer.b) {
                timer.b = false;
            }

            timer.b = true;
            timer.c = timer.a.a();
        }

        return this;
    }

    /**
     * The comparison is strict: a reading of 30 does not flush, but 31 does.
     */
    public final synchronized zza zzf() {
        long elapsedSeconds = this.zze.a(TimeUnit.SECONDS);
        if (elapsedSeconds > this.zzf) {
            this.zze();
        }

        return this;
    }

    /**
     * Writes the current count and sample list into the builder and builds the query. The query
     * and zzh go to a task that runs on the worker thread executor.
     */
    public final synchronized void zzn() {
        Ob sampleBuilder = J5.t();
        sampleBuilder.b();
        J5.v((J5) sampleBuilder.b, this.zzd);
        sampleBuilder.b();
        J5.u((J5) sampleBuilder.b, this.zzc_2);
        Ob builder = this.zzb;
        J5 inputSample = (J5) sampleBuilder.h();
        builder.b();
        a6.x((a6) builder.b, inputSample);
        Ma logger = zzc.zza(this.zza);
        L7 modelBuilder = M7.u();
        modelBuilder.b();
        M7.y((M7) modelBuilder.b);
        a6 query = (a6) this.zzb.h();
        modelBuilder.k(a6.zza, query);
        J2_2 model = new J2_2(modelBuilder);
        Task<String> task = logger.e;
        String resolvedId;
        // Takes the id from logger.e when isSuccessful() holds. Otherwise it derives the id from
        // logger.g.
        if (task.isSuccessful()) {
            resolvedId = task.getResult();
        } else {
            resolvedId = LibraryVersion.getInstance().getVersion(logger.g);
        }
        MLTaskExecutor.workerThreadExecutor().execute(new f_2(logger, model, this.zzh, resolvedId));
    }
}
