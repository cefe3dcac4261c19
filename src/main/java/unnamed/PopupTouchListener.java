/*
 * Touch listener that delays the popup's resize while a press lands inside a showing
 * ListPopupWindow. It reads the popup's handler, runnable and window through ListPopupParts on
 * every event.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupParts;
import androidx.appcompat.widget.ListPopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final ListPopupWindow listPopupWindow;

    public PopupTouchListener(ListPopupWindow listPopupWindow) {
        this.listPopupWindow = listPopupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Runnable resizePopupRunnable = ListPopupParts.resizePopupRunnable(this.listPopupWindow);
        Handler handler = ListPopupParts.handler(this.listPopupWindow);
        PopupWindow popupWindow = ListPopupParts.popup(this.listPopupWindow);

        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        // A press inside the showing popup schedules the resize; a release cancels it.
        if (action == MotionEvent.ACTION_DOWN && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
            // The bounds check compares the touch's view-relative coordinates with the popup size:
            // with a width of 300, x = 299 is inside and x = 300 is not.
            handler.postDelayed(resizePopupRunnable, 250L);
        } else if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(resizePopupRunnable);
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
