package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The settings popup of a player's control view (media3's PlayerControlView keeps it private):
 * the control view it opens over, the popup and the margin kept around it.
 */
public final class PlayerSettingsWindow {
    public final View view;
    public final PopupWindow settingsWindow;
    public final int settingsWindowMargin;

    public PlayerSettingsWindow(View view, PopupWindow settingsWindow, int settingsWindowMargin) {
        this.view = view;
        this.settingsWindow = settingsWindow;
        this.settingsWindowMargin = settingsWindowMargin;
    }

    /** Sizes the popup to its content, within the control view less the margin on each side. */
    public final void updateSettingsWindowSize() {
        View content = this.settingsWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int margins = this.settingsWindowMargin * 2;
        this.settingsWindow.setWidth(Math.min(content.getMeasuredWidth(), this.view.getWidth() - margins));
        this.settingsWindow.setHeight(Math.min(content.getMeasuredHeight(), this.view.getHeight() - margins));
    }
}
