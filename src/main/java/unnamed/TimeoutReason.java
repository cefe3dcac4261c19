package unnamed;

/**
 * Why a timeout task ran out.
 */
public enum TimeoutReason {
    DEFAULT
}
