// Stand-in for Play services' model-identity proto message (the real library is not served): the language tag.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class R5 extends Ob.Message {
    String languageTag;

    public static Ob t() {
        return new Ob(new R5());
    }

    public static void u(R5 message, String languageTag) {
        message.languageTag = languageTag;
    }

    @Override
    public String toString() {
        return "R5{languageTag=" + languageTag + "}";
    }
}
