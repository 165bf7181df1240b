// Stand-in for ML Kit's RecognitionCandidate (the real library is not served): one reading of the ink.
package com.google.mlkit.vision.digitalink.common;

public class RecognitionCandidate {
    private final String text;
    private final Float score;

    public RecognitionCandidate(String text, Float score) {
        this.text = text;
        this.score = score;
    }

    public String getText() {
        return text;
    }

    // Lower is more likely.
    public Float getScore() {
        return score;
    }
}
