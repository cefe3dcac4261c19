package unnamed;

/**
 * Popup that can be shown and dismissed, and that exposes its list view.
 */
public interface PopupHost {
    void dismiss();
    k90 getListView();
    boolean isShowing();
    void show();
}
