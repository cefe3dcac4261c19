package unnamed;

/**
 * The phone bar's owner, which its listeners reach through the bar.
 */
public interface PhoneBarCallback {
}
