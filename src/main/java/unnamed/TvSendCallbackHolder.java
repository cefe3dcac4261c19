package unnamed;

/**
 * What the send screen works with: the browser screen, where received links open, and the local
 * server of the send page.
 */
public final class TvSendCallbackHolder {
    public final ScreenController screenController;
    public final SocketSite site;

    public TvSendCallbackHolder(ScreenController screenController) {
        this.screenController = screenController;
        this.site = new SocketSite(screenController.context);
    }
}
