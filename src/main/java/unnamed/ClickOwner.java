package unnamed;

/** Handles the click of a dialog's button. */
public interface ClickOwner {
    void handleClick();
}
