/*
 * Holds the views of the video's on-screen display as fields, so callers reach each one directly.
 * The constructor only stores its eighteen arguments, in the same order as the fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.VideoProgressView;

/** The views of the video's on-screen display, named as in its layout. */
public final class VideoOsdBinding {
    /**
     * root is passed in separately from the seventeen child views and kept as given.
     */
    public final View root;
    public final ImageView ivState;
    public final LinearLayout llBubble;
    public final LinearLayout llContent;
    public final LinearLayout llDownHint;
    public final LinearLayout llHint;
    public final LinearLayout llLive;
    public final LinearLayout llUpHint;
    public final TextView tvBubbleDelta;
    public final TextView tvBubbleTime;
    public final TextView tvCaption;
    public final TextView tvDelta;
    public final TextView tvDuration;
    public final TextView tvHint;
    public final TextView tvPosition;
    public final TextView tvTitle;
    public final TextView tvUpHint;
    /**
     * vProgress is the app's own VideoProgressView rather than a platform widget.
     */
    public final VideoProgressView vProgress;

    /**
     * The arguments are positional, and many share a type: seven are TextViews and six are
     * LinearLayouts. Swapping two of the same type still compiles and silently binds the wrong
     * view. Keep the call's order matched to this list.
     */
    public VideoOsdBinding(View root, ImageView ivState, LinearLayout llBubble, LinearLayout llContent,
            LinearLayout llDownHint, LinearLayout llHint, LinearLayout llLive, LinearLayout llUpHint,
            TextView tvBubbleDelta, TextView tvBubbleTime, TextView tvCaption, TextView tvDelta, TextView tvDuration,
            TextView tvHint, TextView tvPosition, TextView tvTitle, TextView tvUpHint, VideoProgressView vProgress) {
        this.root = root;
        this.ivState = ivState;
        this.llBubble = llBubble;
        this.llContent = llContent;
        this.llDownHint = llDownHint;
        this.llHint = llHint;
        this.llLive = llLive;
        this.llUpHint = llUpHint;
        this.tvBubbleDelta = tvBubbleDelta;
        this.tvBubbleTime = tvBubbleTime;
        this.tvCaption = tvCaption;
        this.tvDelta = tvDelta;
        this.tvDuration = tvDuration;
        this.tvHint = tvHint;
        this.tvPosition = tvPosition;
        this.tvTitle = tvTitle;
        this.tvUpHint = tvUpHint;
        this.vProgress = vProgress;
    }
}
