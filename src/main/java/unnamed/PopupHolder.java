package unnamed;

/** The task that shows an action mode's popup (appcompat keeps it private): the delegate it shows it for. */
public final class PopupHolder {
    public final PopupLayout layout;

    public PopupHolder(PopupLayout layout) {
        this.layout = layout;
    }
}
