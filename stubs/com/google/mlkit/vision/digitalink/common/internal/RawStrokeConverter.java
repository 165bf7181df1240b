// Stand-in for ML Kit's stroke converter (the real library is not served): facts about a stroke's raw points.
package com.google.mlkit.vision.digitalink.common.internal;

import com.google.mlkit.vision.digitalink.common.Stroke;

public final class RawStrokeConverter {
    public static int getPointCount(Stroke stroke) {
        return stroke.getPoints().size();
    }
}
