/* Stand-in for Gecko's media sample, which no registry serves: h is its buffer's id, -1 for none. */
package org.mozilla.gecko.media;

public final class Sample {
    public int h = -1;

    public static Sample d() {
        return new Sample();
    }

    public void dispose() {
        this.h = -1;
    }
}
