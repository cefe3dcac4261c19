package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Target type by kind: 0 is a PopupHolder, 1 is a PopupLayout, any other kind is a SeekTable whose
 * first is a PopupLayout.
 */
public final class VisibilityAnimationListener extends MediaUtils {
    public final byte kind;
    public final Object target;

    public VisibilityAnimationListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end() {
        Object target = this.target;
        switch (kind) {
            // Restores full opacity and detaches the listener. fadeAnimator is cleared so a new
            // fade can be started.
            case 0:
                PopupLayout holderLayout = ((PopupHolder) target).layout;
                holderLayout.contextView.setAlpha(1.0f);
                holderLayout.fadeAnimator.setListener(null);
                holderLayout.fadeAnimator = null;
                break;
            case 1:
                PopupLayout popupLayout = (PopupLayout) target;
                popupLayout.contextView.setAlpha(1.0f);
                popupLayout.fadeAnimator.setListener(null);
                popupLayout.fadeAnimator = null;
                break;
            default:
                // Hides the content. A popup window is dismissed if there is one; otherwise insets
                // are requested again on the parent view.
                PopupLayout hiddenLayout = (PopupLayout) ((SeekTable) target).first;
                hiddenLayout.contextView.setVisibility(View.GONE);
                PopupWindow popupWindow = hiddenLayout.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (hiddenLayout.contextView.getParent() instanceof View) {
                    View view = (View) hiddenLayout.contextView.getParent();
                    view.requestApplyInsets();
                }
                hiddenLayout.contextView.killMode();
                hiddenLayout.fadeAnimator.setListener(null);
                hiddenLayout.fadeAnimator = null;
                // The decor view is asked to re-apply insets in every case.
                hiddenLayout.decorView.requestApplyInsets();
                break;
        }
    }

    @Override
    public final void reset() {
        Object target = this.target;
        switch (kind) {
            // Kinds 0 and 1 make the content visible. Any other kind does nothing on reset.
            case 0:
                ((PopupHolder) target).layout.contextView.setVisibility(View.VISIBLE);
                break;
            case 1:
                PopupLayout popupLayout = (PopupLayout) target;
                popupLayout.contextView.setVisibility(View.VISIBLE);
                if (popupLayout.contextView.getParent() instanceof View) {
                    View view = (View) popupLayout.contextView.getParent();
                    view.requestApplyInsets();
                }
                break;
        }
    }
}
