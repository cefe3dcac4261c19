package unnamed;

import android.view.View;

/** The views of the video's on-screen display, named as in its layout. */
public final class VideoOsdBinding {
    public final View root;
    public final View ivState;
    public final View llBubble;
    public final View llContent;
    public final View llDownHint;
    public final View llHint;
    public final View llLive;
    public final View llUpHint;
    public final View tvBubbleDelta;
    public final View tvBubbleTime;
    public final View tvCaption;
    public final View tvDelta;
    public final View tvDuration;
    public final View tvHint;
    public final View tvPosition;
    public final View tvTitle;
    public final View tvUpHint;
    public final View vProgress;

    public VideoOsdBinding(View root, View ivState, View llBubble, View llContent, View llDownHint,
            View llHint, View llLive, View llUpHint, View tvBubbleDelta, View tvBubbleTime, View tvCaption,
            View tvDelta, View tvDuration, View tvHint, View tvPosition, View tvTitle, View tvUpHint,
            View vProgress) {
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
