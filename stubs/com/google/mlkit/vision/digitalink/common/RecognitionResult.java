// Stand-in for ML Kit's RecognitionResult (the real library is not served): the candidates, most likely first.
package com.google.mlkit.vision.digitalink.common;

import java.util.Collections;
import java.util.List;

public class RecognitionResult {
    private final List<RecognitionCandidate> candidates;

    public RecognitionResult(List<RecognitionCandidate> candidates) {
        this.candidates = Collections.unmodifiableList(candidates);
    }

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
