/*
 * Stand-in for GeckoView's view, which no registry serves. It draws nothing; it only holds the
 * session whose page it would show, and is the view its text input shows the keyboard for. A touch
 * held still for the long-press time asks the session for the page's context menu there.
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
    private GeckoSession mSession;
    private int mDownX;
    private int mDownY;
    private final Runnable mLongPress = () -> mSession.onLongPress(mDownX, mDownY, getHeight());

    public GeckoView(Context context) {
        super(context);
        setFocusable(true);
    }

    public void setSession(GeckoSession session) {
        mSession = session;
        session.getTextInput().setView(this);
    }

    public GeckoSession getSession() {
        return mSession;
    }

    /** A touch down starts the long press; anything after it before the time is up cancels it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        removeCallbacks(mLongPress);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mSession != null) {
            mDownX = (int) event.getX();
            mDownY = (int) event.getY();
            postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
        }
        return true;
    }

    /** The view takes focus for its session's page. */
    public static void focus(GeckoView view) {
        view.requestFocus();
    }
}
