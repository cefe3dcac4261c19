/*
 * Connects the screen controller to find-in-page and player events. getFindableEngine gives the
 * find feature the current tab's engine when that engine can search text. updateFindResult copies
 * each find result into the find bar views and into the controller's find state. moveTab reorders
 * the tab list, and onPlayerStateChanged reacts to player transitions by seeking, resuming,
 * leaving fullscreen or hiding the site player, then restoring focus. Every method reads or
 * changes state held by the one ScreenController passed to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;

public final class BrowserViewCallbacks implements FindableProvider, FindResultListener {
    public final ScreenController controller;

    public BrowserViewCallbacks(ScreenController screenController) {
        this.controller = screenController;
    }

    /**
     * Returns null when no tab is current, the tab has no engine, or the engine does not implement
     * FindableEngine. Otherwise it returns that same engine, cast.
     */
    @Override // unnamed.FindableProvider
    public final FindableEngine getFindableEngine() {
        WebEngine webEngine;
        WebTab browserTab = this.controller.tabsModel.currentTab.value;
        if (browserTab == null || (webEngine = browserTab.getWebEngine()) == null || !(webEngine instanceof FindableEngine)) {
            return null;
        }
        return (FindableEngine) webEngine;
    }

    /**
     * A null result closes the find bar. A non-null result opens it and shows the query, the match
     * label and the arrow state. The controller's find state follows the same null check.
     */
    @Override // unnamed.FindResultListener
    public final void updateFindResult(FindResult result) {
        boolean wasVisible;
        ScreenController screenController = this.controller;
        ScreenHolder screenHolder = screenController.holder;
        // Visibility before this update. It decides below whether onFindClosed
        // must run.
        if (screenHolder.findBar.getVisibility() == View.VISIBLE) {
            wasVisible = true;
        } else {
            wasVisible = false;
        }
        TvFindBarView findBar = screenHolder.findBar;
        FindBarBinding views = findBar.views;
        if (result == null) {
            // Only a visible bar is hidden, so a bar that is already closed is left untouched and
            // its keyboard is not touched.
            if (findBar.getVisibility() == View.VISIBLE) {
                findBar.hideKeyboard();
                findBar.setVisibility(View.GONE);
            }
        } else {
            String query = result.query;
            findBar.setVisibility(View.VISIBLE);
            EditText editText = views.query;
            TextView textView = views.count;
            // The text is replaced only when it differs, so typing is not disturbed. settingQuery
            // is true only while this code sets the text. The cursor goes to the end, e.g. 3 for
            // "abc".
            if (!Intrinsics.areEqual(editText.getText().toString(), query)) {
                findBar.settingQuery = true;
                editText.setText(query);
                editText.setSelection(query.length());
                findBar.settingQuery = false;
            }
            String label = result.label(findBar.getResources());
            textView.setText(label);
            // The label view is hidden when there is no label.
            textView.setVisibility(label != null ? View.VISIBLE : View.GONE);
            boolean hasMatches = result.hasMatches();
            // The arrows are fully opaque (255) when there are matches and dimmed to 102 of 255,
            // about 40 percent, when there are none.
            views.previous.setImageAlpha(hasMatches ? 255 : 102);
            views.next.setImageAlpha(hasMatches ? 255 : 102);
        }
        screenController.findState.setActive(result != null);
        // onFindClosed runs only on the close transition: the result is null, the bar was visible
        // before this call, and the other bar is not showing. A second null result finds the bar
        // already gone and skips it.
        if (result == null && wasVisible && screenHolder.bar.getVisibility() != View.VISIBLE) {
            screenController.onFindClosed();
        }
    }

    /**
     * Moves the tab by offset places, e.g. index 2 with offset = -1 goes to 1. Nothing happens for an
     * unknown tab, a zero offset or a target outside the list. The follow-up is posted so it runs
     * after the move is laid out.
     */
    public final void moveTab(WebTab browserTab, int offset) {
        ScreenController screenController = this.controller;
        TabList tabList = screenController.tabsModel.tabs;
        int indexOf = tabList.indexOf(browserTab);
        if (indexOf != -1) {
            int target = indexOf + offset;
            if (offset != 0 && target >= 0 && target < tabList.size()) {
                tabList.move(indexOf, target);
                screenController.holder.contentView.post(new TabMoveRunnable(screenController, browserTab, offset, (byte) 2));
            }
        }
    }

    /**
     * CLOSED is ignored entirely. PAGE only flushes a pending flags update and hides the site
     * player. Every other state may seek and resume the current engine, depending on its ordinal,
     * then flushes the pending update, then either leaves fullscreen or hides the site player, and
     * refocuses the page view when not in fullscreen.
     */
    public final void onPlayerStateChanged(PlayerState playerState, Double position) {
        ScreenController screenController = this.controller;
        PlaybackController playbackController = screenController.playback;
        PlayerFlags playerFlags = screenController.playerFlags;
        if (playerState != PlayerState.CLOSED) {
            if (playerState == PlayerState.PAGE) {
                if (playerFlags.pendingUpdate) {
                    playerFlags.pendingUpdate = false;
                    playerFlags.notifyChanged();
                }
                playbackController.setSiteVisible(false);
                return;
            }
            WebEngine currentEngine = screenController.currentEngine();
            PlayerEngine playerEngine = null;
            // Seeking and resuming happen only when the engine implements PlayerEngine. Without
            // one, those steps are skipped but the rest of the handling still runs.
            if (currentEngine != null && (currentEngine instanceof PlayerEngine)) {
                playerEngine = (PlayerEngine) currentEngine;
            }
            // Ordinal 0 only seeks to the given position. Ordinals 1 and 3 seek when a position is
            // given and then resume. Other ordinals neither seek nor resume.
            int ordinal = playerState.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 3) {
                    if (position != null) {
                        double doubleValue = position.doubleValue();
                        if (playerEngine != null) {
                            playerEngine.seekTo(doubleValue);
                        }
                    }
                    if (playerEngine != null) {
                        playerEngine.resumePlayback();
                    }
                    // playbackResumed is set even when there was no PlayerEngine to resume.
                    playerFlags.playbackResumed = true;
                    if (playerState == PlayerState.FAILED) {
                        String string = screenController.activity.getString(StringResources.player_fallback);
                        NotificationPopup.show(screenController.holder.rootLayout, DrawableIds.ic_play_circle, string, true);
                    }
                }
            } else if (position != null) {
                double doubleValue = position.doubleValue();
                if (playerEngine != null) {
                    playerEngine.seekTo(doubleValue);
                }
            }
            // pendingUpdate is cleared before notifying, so the change is reported once.
            if (playerFlags.pendingUpdate) {
                playerFlags.pendingUpdate = false;
                playerFlags.notifyChanged();
            }
            // In fullscreen, BACK and ELSEWHERE close the fullscreen view and leave the site
            // player as it is. Every other case hides the site player.
            if (screenController.fullscreen && (playerState == PlayerState.BACK || playerState == PlayerState.ELSEWHERE)) {
                if (currentEngine != null) {
                    currentEngine.hideFullscreenView();
                }
            } else {
                playbackController.setSiteVisible(false);
            }
            if (!screenController.fullscreen && currentEngine != null) {
                View view = currentEngine.getView();
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
    }
}
