package unnamed;

/** Where a short message with an icon is shown. */
public interface MessageDisplay {
    void showMessage(int iconRes, String text);
}
