/*
 * Holds the views of the phone snackbar in final fields set once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of the phone snackbar (view_phone_snackbar). */
public final class SnackbarViews {
    public final View root;
    /**
     * The action button is a TextView here, not a Button.
     */
    public final TextView btnAction;
    public final ImageView ivIcon;
    public final TextView tvCaption;
    public final TextView tvTitle;

    public SnackbarViews(View root, TextView btnAction, ImageView ivIcon, TextView tvCaption, TextView tvTitle) {
        this.root = root;
        this.btnAction = btnAction;
        this.ivIcon = ivIcon;
        this.tvCaption = tvCaption;
        this.tvTitle = tvTitle;
    }
}
