package unnamed;

/**
 * Where an icon came from: a link of the page (or its manifest), or the address guessed for every
 * site.
 */
public enum ImageType {
    LINK,
    DEFAULT
}
