// Stand-in for ML Kit's stroke type (the real library is not served): the points of one pen stroke.
package com.google.mlkit.vision.digitalink.common;

import com.google.mlkit.vision.digitalink.recognition.Ink;

import java.util.List;

public abstract class Stroke {
    public abstract List<Ink.Point> getPoints();
}
