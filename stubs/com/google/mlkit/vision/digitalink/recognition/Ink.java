// Stand-in for ML Kit's Ink (the real library is not served): strokes of points.
package com.google.mlkit.vision.digitalink.recognition;

import java.util.ArrayList;
import java.util.List;

public class Ink {
    private final List<Stroke> strokes;

    private Ink(List<Stroke> strokes) {
        this.strokes = strokes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public static class Builder {
        private final List<Stroke> strokes = new ArrayList<>();

        public Builder addStroke(Stroke stroke) {
            strokes.add(stroke);
            return this;
        }

        public Ink build() {
            return new Ink(List.copyOf(strokes));
        }
    }

    public static class Stroke extends com.google.mlkit.vision.digitalink.common.Stroke {
        private final List<Point> points;

        private Stroke(List<Point> points) {
            this.points = points;
        }

        public static Builder builder() {
            return new Builder();
        }

        @Override
        public List<Point> getPoints() {
            return points;
        }

        public static class Builder {
            private final List<Point> points = new ArrayList<>();

            public Builder addPoint(Point point) {
                points.add(point);
                return this;
            }

            public Stroke build() {
                return new Stroke(List.copyOf(points));
            }
        }
    }

    public static class Point {
        private final float x;
        private final float y;

        private Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        // The stand-in recognizer reads only the positions.
        public static Point create(float x, float y, long timestamp) {
            // The timestamp is dropped and Point has no getTimestamp here, unlike ML Kit's Point,
            // which keeps the time given to create.
            return new Point(x, y);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
