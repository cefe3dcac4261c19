package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action mode parts of an activity's appcompat delegate, which appcompat keeps private: the
 * action mode's bar, its fade, the popup that holds it when it has no place in the layout, and
 * the decor view under the activity's content.
 */
public final class PopupLayout {
    public final ActionBarContextView contextView;
    public final View decorView;
    public PopupWindow popupWindow;
    public ViewPropertyAnimatorCompat fadeAnimator;

    public PopupLayout(ActionBarContextView contextView, View decorView) {
        this.contextView = contextView;
        this.decorView = decorView;
    }
}
