package unnamed;

/** The result of a PIN check: the PIN was right. */
public final class PinConstants {
    public static final PinConstants INSTANCE = new PinConstants();

    private PinConstants() {
    }
}
