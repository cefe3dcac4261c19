package unnamed;

/** Whose browsing data: the main profile's or the incognito tabs'. */
public enum Profile {
    MAIN,
    INCOGNITO
}
