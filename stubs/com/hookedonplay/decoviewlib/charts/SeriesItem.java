// Stand-in for the DecoView library's series, which no registry here serves: one arc of a
// DecoView, with its colour, width, range and current position. Only the members the app calls.
package com.hookedonplay.decoviewlib.charts;

import android.view.animation.Interpolator;

public class SeriesItem {
    public final int color;
    public final float min, max, lineWidth;
    public final boolean clockwise, capRounded;
    public float position;

    SeriesItem(Builder b) {
        color = b.color;
        min = b.min;
        max = b.max;
        position = b.initial;
        lineWidth = b.lineWidth;
        clockwise = b.clockwise;
        capRounded = b.capRounded;
    }

    public static class Builder {
        final int color;
        float min = 0, max = 100, initial = 0, lineWidth = 30;
        boolean clockwise = true, capRounded = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        /** The stand-in draws each value at once, without animating towards it. */
        public Builder setInterpolator(Interpolator interpolator) {
            return this;
        }

        /** The stand-in draws each value at once, without animating towards it. */
        public Builder setSpinDuration(long spinDuration) {
            return this;
        }

        public Builder setSpinClockwise(boolean clockwise) {
            this.clockwise = clockwise;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
