// Stand-in for Play services' digital-ink event proto message (the real library is not served).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public final class a6 extends Ob.Message {
    // The key under which an event wrapper (M7) carries this message.
    public static final Object zza = "a6";

    Z5 status;
    S5 modelKind;
    R5 model;
    U5 ink;
    N5 context;
    Y5 options;
    List strokes;
    Long timestamp;
    J5 inputSample;

    public static K5 t() {
        return new K5();
    }

    public Z5 u() {
        return status;
    }

    public static void v(a6 message, List strokes) {
        message.strokes = new ArrayList(strokes);
    }

    public static void w(a6 message) {
        message.inputSample = null;
    }

    public static void x(a6 message, J5 inputSample) {
        message.inputSample = inputSample;
    }

    public static void y(a6 message, long timestamp) {
        message.timestamp = timestamp;
    }

    public static void z(a6 message, R5 model) {
        message.model = model;
    }

    public static void A(a6 message, S5 modelKind) {
        message.modelKind = modelKind;
    }

    public static void B(a6 message, N5 context) {
        message.context = context;
    }

    public static void C(a6 message, Y5 options) {
        message.options = options;
    }

    public static void D(a6 message, U5 ink) {
        message.ink = ink;
    }

    public static void E(a6 message, Z5 status) {
        message.status = status;
    }

    // Lists the fields that were set, in field order.
    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", "a6{", "}");
        Object[] values = {status, modelKind, model, ink, context, options, strokes, timestamp, inputSample};
        String[] names = {"status", "modelKind", "model", "ink", "context", "options", "strokes", "timestamp", "inputSample"};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                text.add(names[i] + "=" + values[i]);
            }
        }
        return text.toString();
    }
}
