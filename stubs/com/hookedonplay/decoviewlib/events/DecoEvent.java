// Stand-in for the DecoView library's event, which no registry here serves: moves one series of
// a DecoView to a position after a delay. Only the members the app calls.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public final float position;
    public final int index;
    public final long delay;

    DecoEvent(Builder b) {
        position = b.position;
        index = b.index;
        delay = b.delay;
    }

    public static class Builder {
        final float position;
        int index;
        long delay;

        public Builder(float position) {
            this.position = position;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
