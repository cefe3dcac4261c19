/*
 * Stand-in for GeckoView's view, which no registry serves. It draws nothing; it only holds the
 * session whose page it would show, and is the view its text input shows the keyboard for.
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
    private GeckoSession mSession;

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

    /** The view takes focus for its session's page. */
    public static void d(GeckoView view) {
        view.requestFocus();
    }
}
