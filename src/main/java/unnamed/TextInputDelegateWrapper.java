/*
 * Wraps a GeckoView TextInputDelegate and forwards every callback to it after null checks. On
 * focus restarts it also schedules a keyboard task. restartInput tracks softInputShown from focus
 * and blur reasons and records the time of each restart. A focus restart within a second of the
 * previous restart stores the session and posts showKeyboardTask to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import org.mozilla.geckoview.GeckoSession;

public final class TextInputDelegateWrapper implements GeckoSession.TextInputDelegate {
    public final GeckoSession.TextInputDelegate delegate;
    public final Handler mainHandler;
    /**
     * uptimeMillis of the latest restartInput call of any reason, starting at 0.
     */
    public long lastRestartTime;
    /**
     * Session from the latest focus restart that scheduled the task; it is never cleared here.
     */
    public GeckoSession pendingSession;
    public final ActionRunner showKeyboardTask;
    public boolean softInputShown;

    public TextInputDelegateWrapper(GeckoSession.TextInputDelegate delegate) {
        this.delegate = delegate;
        // Posts always go to the main thread, whichever thread creates the wrapper.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The same instance is posted and removed, so removeCallbacks finds the pending post.
        this.showKeyboardTask = new ActionRunner(this, (byte) 5);
    }

    @Override
    public final void hideSoftInput(GeckoSession session) {
        // getClass throws NullPointerException for a null session before delegating.
        session.getClass();
        this.delegate.hideSoftInput(session);
    }

    @Override
    public final void restartInput(GeckoSession session, int reason) {
        session.getClass();
        // The wrapped delegate runs first, before any state change or scheduling.
        this.delegate.restartInput(session, reason);
        // Reasons other than focus and blur leave softInputShown unchanged.
        if (reason != RESTART_REASON_FOCUS) {
            if (reason == RESTART_REASON_BLUR) {
                this.softInputShown = false;
            }
        } else {
            this.softInputShown = true;
            // Only a restart within 1000 ms of the previous restart schedules the task. Removing
            // first leaves one post pending, so a burst runs once, 300 ms after its last restart.
            if (SystemClock.uptimeMillis() - this.lastRestartTime < 1000) {
                this.pendingSession = session;
                Handler handler = this.mainHandler;
                ActionRunner runnable = this.showKeyboardTask;
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 300L);
            }
        }
        // Updated for every reason after the check, so the window runs from the previous restart
        // of any reason: a blur at 0 ms then a focus at 500 ms schedules the task. The first
        // restart compares against 0.
        this.lastRestartTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void showSoftInput(GeckoSession session) {
        session.getClass();
        this.delegate.showSoftInput(session);
    }

    @Override
    public final void updateCursorAnchorInfo(GeckoSession session, CursorAnchorInfo info) {
        session.getClass();
        info.getClass();
        this.delegate.updateCursorAnchorInfo(session, info);
    }

    @Override
    public final void updateExtractedText(GeckoSession session,
                                    ExtractedTextRequest request,
                                    ExtractedText text) {
        session.getClass();
        request.getClass();
        text.getClass();
        this.delegate.updateExtractedText(session, request, text);
    }

    @Override
    public final void updateSelection(GeckoSession session,
                                int selStart,
                                int selEnd,
                                int compositionStart,
                                int compositionEnd) {
        session.getClass();
        this.delegate.updateSelection(session, selStart, selEnd, compositionStart, compositionEnd);
    }
}
