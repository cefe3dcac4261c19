package unnamed;

/** The body of an event sent to listeners; kind names the event's callback. */
public final class ErrorInfo {
    public final byte kind;

    public ErrorInfo(byte kind) {
        this.kind = kind;
    }
}
