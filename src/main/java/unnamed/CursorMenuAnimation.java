package unnamed;

/** How the cursor menu leaves the screen. */
public enum CursorMenuAnimation {
    /** It fades and shrinks away, then closes. */
    FADE_OUT
}
