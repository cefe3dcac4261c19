package unnamed;

/**
 * Receives what the cursor points at: the page's and the link's addresses, the source of an
 * image, its title and alt text, the text, and the position on screen.
 */
public interface ParamsCallback {
    void onParamsReady(String baseUri, String linkUri,
                              String srcUri, String title, String altText, String textContent,
                              int posX, int posY);
}
