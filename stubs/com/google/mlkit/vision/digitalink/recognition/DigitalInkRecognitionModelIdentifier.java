// Stand-in for ML Kit's model identifier (the real library is not served): the stand-in server has a model for each ISO 639 language.
package com.google.mlkit.vision.digitalink.recognition;

import com.google.mlkit.vision.digitalink.common.internal.DigitalInkModelIdentifier;

import java.util.Arrays;
import java.util.Locale;

public final class DigitalInkRecognitionModelIdentifier extends DigitalInkModelIdentifier {
    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        super(languageTag);
    }

    // Null when there is no model for tag; a tag that is not well-formed BCP 47 throws.
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String tag) {
        Locale locale = new Locale.Builder().setLanguageTag(tag).build();
        if (!Arrays.asList(Locale.getISOLanguages()).contains(locale.getLanguage())) {
            return null;
        }
        return new DigitalInkRecognitionModelIdentifier(locale.toLanguageTag());
    }
}
