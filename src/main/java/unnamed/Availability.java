package unnamed;

/** Whether a profile keeps engine storage: none, its own, or storage shared with other profiles. */
public enum Availability {
    NONE,
    ALONE,
    WITH_OTHERS
}
