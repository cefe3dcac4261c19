/*
 * Stand-in for GeckoView's view, which no registry serves. It draws nothing; it only holds the
 * session whose page it would show.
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
    }

    public GeckoSession getSession() {
        return mSession;
    }
}
