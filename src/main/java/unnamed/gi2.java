package unnamed;

/** A timeline's period: its uid and its start in its window (e, in microseconds). */
public final class gi2 {
    public Object uid;
    public long e;
}
