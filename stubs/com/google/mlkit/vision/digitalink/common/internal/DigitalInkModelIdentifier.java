// Stand-in for ML Kit's digital-ink model identifier base (the real library is not served): a model named by its language tag.
package com.google.mlkit.vision.digitalink.common.internal;

public abstract class DigitalInkModelIdentifier {
    private final String languageTag;

    protected DigitalInkModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
