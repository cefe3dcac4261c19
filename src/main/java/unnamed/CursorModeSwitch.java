package unnamed;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

/**
 * The TV bar's mode switch: the remote's arrow keys move the page's cursor, or move between the
 * page's links and fields.
 */
public final class CursorModeSwitch {
    public final MainActivity activity;

    public CursorModeSwitch(MainActivity activity) {
        this.activity = activity;
    }

    /** Turns the current tab's cursor off, or on again; a tab without one is left alone. */
    public final void toggle() {
        VirtualCursorController cursor = EngineLookup.findCursorController(this.activity.screen.currentEngine());
        if (cursor != null) {
            cursor.setVirtualCursorMode(!cursor.getCursorDrawerDelegate().isActive);
        }
    }
}
