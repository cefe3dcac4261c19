/* Stand-in for Gecko's media sample, which no registry serves: bufferId is its buffer's id, -1 for none. */
package org.mozilla.gecko.media;

public final class Sample {
    public int bufferId = -1;

    public static Sample obtain() {
        return new Sample();
    }

    public void dispose() {
        this.bufferId = -1;
    }
}
