package unnamed;

/** Which stream of a video a download saves (its address and chosen quality), as text. */
public final class StreamSpec {
    public final String value;

    public StreamSpec(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
