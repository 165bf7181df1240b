// Stand-in for ML Kit's DigitalInkRecognizerOptions (the real library is not served): the model and the result count.
package com.google.mlkit.vision.digitalink.recognition;

/**
 * The result count is fixed at 10, because this builder has no setter for it; ML Kit's builder
 * offers setMaxResultCount.
 */
public class DigitalInkRecognizerOptions {
    private static final int DEFAULT_MAX_RESULT_COUNT = 10;

    private final DigitalInkRecognitionModel model;
    private final int maxResultCount;

    private DigitalInkRecognizerOptions(DigitalInkRecognitionModel model, int maxResultCount) {
        this.model = model;
        this.maxResultCount = maxResultCount;
    }

    public static Builder builder(DigitalInkRecognitionModel model) {
        return new Builder(model);
    }

    public DigitalInkRecognitionModel getModel() {
        return model;
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    public static class Builder {
        private final DigitalInkRecognitionModel model;

        private Builder(DigitalInkRecognitionModel model) {
            this.model = model;
        }

        public DigitalInkRecognizerOptions build() {
            return new DigitalInkRecognizerOptions(model, DEFAULT_MAX_RESULT_COUNT);
        }
    }
}
