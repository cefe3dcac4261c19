/*
 * Runs one cursor-menu action on a CursorMenuView, chosen by the byte code given at construction,
 * so the action can be queued on the view as a Runnable. Codes 0 to 3 each have their own branch,
 * and any other code takes the default branch. The branches read and clear the view's current
 * menuContext. They call its directionListener or window provider, and then either animate the
 * menu out or move focus to the move handle.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylador.tvwebbrowser.activity.main.view.CursorMenuView;

import kotlin.jvm.functions.Function2;

public final class CursorMenuAction implements Runnable {
    public final byte actionId;
    public final CursorMenuView view;

    public CursorMenuAction(CursorMenuView cursorMenuView, byte actionId) {
        this.actionId = actionId;
        this.view = cursorMenuView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Branches 0 and 2 close the menu with this fade-out animation.
        CursorMenuAnimation cursorMenuAnimation = CursorMenuAnimation.FADE_OUT;
        final CursorMenuView cursorMenuView = this.view;
        switch (this.actionId) {
            case 0:
                // Code 0 does nothing when no menu context is open.
                MenuContext menuContext = cursorMenuView.menuContext;
                if (menuContext != null) {
                    AppSettings appContext = AppContextHolder.instance;
                    if (appContext == null) {
                        AppLog.error("AppContext is not initialized");
                        return;
                    }
                    // When the hint-suppress preference is set, virtual cursor mode is switched
                    // off on the tab's web engine and the menu fades out. Otherwise the menu
                    // closes at once, below.
                    if (appContext.prefs.getBoolean("direct_navigation_mode_hint_suppress", false)) {
                        VirtualCursorController cursorController = EngineLookup.findCursorController(menuContext.tab.getWebEngine());
                        if (cursorController != null) {
                            cursorController.setVirtualCursorMode(false);
                        }
                        cursorMenuView.animate(cursorMenuAnimation);
                        return;
                    }
                    Log.d("CursorMenuView", "closeWithoutAnimation");
                    ValueAnimator valueAnimator = cursorMenuView.animator;
                    if (valueAnimator != null) {
                        // Cancelling stops a running animation from changing the root view after
                        // the reset below.
                        valueAnimator.cancel();
                    }
                    // The context is cleared on the view, but the local copy is still passed to
                    // the task posted at the end.
                    cursorMenuView.menuContext = null;
                    cursorMenuView.cursorDrawer.setEnabled(false);
                    cursorMenuView.setVisibility(View.GONE);
                    ConstraintLayout constraintLayout = (ConstraintLayout) cursorMenuView.binding.root;
                    // The root goes back to neutral alpha, rotation and scale, so a cancelled
                    // animation leaves no partial transform for the next show.
                    constraintLayout.setAlpha(1.0f);
                    constraintLayout.setRotation(0.0f);
                    constraintLayout.setScaleX(1.0f);
                    constraintLayout.setScaleY(1.0f);
                    // Task code 9 runs later on the view's message queue and gets the closed
                    // menu's context.
                    cursorMenuView.post(new RunnableTask(cursorMenuView, menuContext, (byte) 9));
                    return;
                }
                return;
            case 1:
                MenuContext menuContext2 = cursorMenuView.menuContext;
                if (menuContext2 != null) {
                    WebTab browserTab = menuContext2.tab;
                    if (browserTab != null) {
                        // Code 1 passes TRUE with the tab, and the default branch passes FALSE.
                        // Focus goes to the move handle whether or not a listener or tab exists.
                        Function2 directionListener = cursorMenuView.directionListener;
                        if (directionListener != null) {
                            directionListener.invoke(browserTab, Boolean.TRUE);
                        }
                    }
                }
                cursorMenuView.binding.moveHandle.requestFocus();
                return;
            case 2:
                MenuContext menuContext3 = cursorMenuView.menuContext;
                if (menuContext3 != null) {
                    // Code 2 sends every link, media and text field of the context, with its
                    // position, to the window provider before fading out.
                    menuContext3.windowProvider.onParamsReady(menuContext3.baseUri, menuContext3.linkUri, menuContext3.srcUri, menuContext3.title, menuContext3.altText, menuContext3.textContent, menuContext3.posX, menuContext3.posY);
                }
                cursorMenuView.animate(cursorMenuAnimation);
                return;
            case 3:
                cursorMenuView.binding.moveHandle.requestFocus();
                return;
            default:
                MenuContext menuContext4 = cursorMenuView.menuContext;
                if (menuContext4 != null) {
                    WebTab browserTab2 = menuContext4.tab;
                    if (browserTab2 != null) {
                        Function2 directionListener2 = cursorMenuView.directionListener;
                        if (directionListener2 != null) {
                            directionListener2.invoke(browserTab2, Boolean.FALSE);
                        }
                    }
                }
                cursorMenuView.binding.moveHandle.requestFocus();
                return;
        }
    }
}
