package unnamed;

/** Which input moves the cursor: the D-pad keys and hat, or the analog stick. */
public enum DpadMode {
    DPAD,
    STICK
}
