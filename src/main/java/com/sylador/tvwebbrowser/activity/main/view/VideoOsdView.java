package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ThemeUtils;
import androidx.core.math.MathUtils;
import androidx.viewbinding.ViewBindings;

import kotlin.text.StringsKt;

import unnamed.ActionRunner;
import unnamed.AttrIds;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.OsdInfo;
import unnamed.TaskRunnable;
import unnamed.VideoOsdBinding;
import unnamed.ViewIds;

/** Video on-screen display: progress bar with a time bubble, title and caption. */
public final class VideoOsdView extends FrameLayout {
    /**
     * Holds every required child except llRow, which is only checked for presence.
     */
    public final VideoOsdBinding binding;
    public final int hintGap;
    public final int bubbleGap;
    public final int inkColor;
    public final int inkFaintColor;
    public final TaskRunnable refreshRunnable;
    /** What the display shows; TaskRunnable kind 25 (refreshRunnable) draws it. */
    public OsdInfo playbackInfo;

    public VideoOsdView(Context context) {
        this(context, null);
    }

    public VideoOsdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_video_osd, this);
        ImageView ivState = (ImageView) requireView(ViewIds.ivState);
        LinearLayout llBubble = (LinearLayout) requireView(ViewIds.llBubble);
        LinearLayout llContent = (LinearLayout) requireView(ViewIds.llContent);
        LinearLayout llDownHint = (LinearLayout) requireView(ViewIds.llDownHint);
        LinearLayout llHint = (LinearLayout) requireView(ViewIds.llHint);
        LinearLayout llLive = (LinearLayout) requireView(ViewIds.llLive);
        // Required by the layout, but not kept in the binding
        requireView(ViewIds.llRow);
        LinearLayout llUpHint = (LinearLayout) requireView(ViewIds.llUpHint);
        TextView tvBubbleDelta = (TextView) requireView(ViewIds.tvBubbleDelta);
        TextView tvBubbleTime = (TextView) requireView(ViewIds.tvBubbleTime);
        TextView tvCaption = (TextView) requireView(ViewIds.tvCaption);
        TextView tvDelta = (TextView) requireView(ViewIds.tvDelta);
        TextView tvDuration = (TextView) requireView(ViewIds.tvDuration);
        TextView tvHint = (TextView) requireView(ViewIds.tvHint);
        TextView tvPosition = (TextView) requireView(ViewIds.tvPosition);
        TextView tvTitle = (TextView) requireView(ViewIds.tvTitle);
        TextView tvUpHint = (TextView) requireView(ViewIds.tvUpHint);
        VideoProgressView vProgress = (VideoProgressView) requireView(ViewIds.vProgress);
        this.binding = new VideoOsdBinding(this, ivState, llBubble, llContent, llDownHint, llHint, llLive, llUpHint,
                tvBubbleDelta, tvBubbleTime, tvCaption, tvDelta, tvDuration, tvHint, tvPosition, tvTitle, tvUpHint,
                vProgress);
        this.hintGap = getResources().getDimensionPixelSize(DimenIds.video_osd_hint_gap);
        this.bubbleGap = getResources().getDimensionPixelSize(DimenIds.video_osd_bubble_gap);
        this.inkColor = ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsInk);
        this.inkFaintColor = ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsInkFaint);
        // Removed on detach so a pending refresh cannot run against a view that has left the
        // window.
        this.refreshRunnable = new TaskRunnable(this, (byte) 25);

        setBackgroundResource(DrawableIds.ds_video_scrim);
        // Lets children draw past this view's bounds, so the bubble translated above the bar is
        // not cut off.
        setClipChildren(false);
        // Title and caption stay hidden until setInfo supplies non-blank text.
        tvTitle.setVisibility(View.GONE);
        tvCaption.setVisibility(View.GONE);
    }

    /** Looks up a child of the inflated layout; a missing one is a fatal error. */
    private View requireView(int id) {
        View view = ViewBindings.findChildViewById(this, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(this.refreshRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bubble is only re-placed when bounds change while it is shown.
        if (changed && this.binding.llBubble.getVisibility() == View.VISIBLE) {
            updateBubblePosition();
        }
    }

    /**
     * Places the bubble above the progress bar, centered on the seek mark (or the
     * current position) and kept inside the content padding. If the sizes are not
     * known yet, it retries later.
     */
    public final void updateBubblePosition() {
        VideoOsdBinding bind = this.binding;
        final VideoProgressView vProgress = bind.vProgress;
        // A zero width means layout has not happened yet. Any position computed now would be
        // wrong, so the work is retried on a later message.
        if (vProgress.getWidth() == 0 || getWidth() == 0) {
            post(new ActionRunner(this, (byte) 27));
            return;
        }

        // Offset of the progress bar within this view
        float barX = vProgress.getLeft();
        float barY = vProgress.getTop();
        Object parent = vProgress.getParent();
        // Sums left/top offsets up to this view, ignoring translations. vProgress must be a
        // descendant of this view.
        while (parent != this) {
            View view = (View) parent;
            barX += (float) view.getLeft();
            barY += (float) view.getTop();
            parent = view.getParent();
        }
        final LinearLayout llBubble = bind.llBubble;
        // The width is measured EXACTLY, using the declared width. The height spec is
        // UNSPECIFIED, so the bubble takes its natural height.
        llBubble.measure(View.MeasureSpec.makeMeasureSpec(llBubble.getLayoutParams().width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int bubbleWidth = llBubble.getMeasuredWidth();
        float minX = bind.llContent.getPaddingLeft();
        Float mark = vProgress.markProgress;
        // The bubble follows the seek mark while one is set, otherwise the played position.
        float anchorX = vProgress.progressToX(mark != null ? mark.floatValue() : vProgress.progress) + barX;
        float width = bubbleWidth;
        float maxX = (getWidth() - minX) - width;
        // If the view is narrower than the bubble plus both paddings, the range would be inverted.
        // The bubble is then pinned at the left padding. Example: view 1000, padding 40, bubble
        // 300 gives a range of 40..660, and an anchor at 100 clamps -50 to 40.
        if (maxX < minX) {
            maxX = minX;
        }
        llBubble.setTranslationX(MathUtils.clamp(anchorX - (width / 2.0f), minX, maxX));
        // The top edge of the drawn line sits at barY + height/2 - lineHeight/2. The bubble's
        // bottom is placed bubbleGap above it.
        llBubble.setTranslationY(((vProgress.getHeight() / 2.0f) - (vProgress.lineHeight / 2.0f)) + barY
                - this.bubbleGap - llBubble.getMeasuredHeight());
    }

    public final void setInfo(String title, String caption) {
        VideoOsdBinding bind = this.binding;
        TextView tvTitle = bind.tvTitle;
        TextView tvCaption = bind.tvCaption;
        tvTitle.setText(title);
        tvTitle.setVisibility((title == null || StringsKt.isBlank(title)) ? View.GONE : View.VISIBLE);
        tvCaption.setText(caption);
        tvCaption.setVisibility((caption == null || StringsKt.isBlank(caption)) ? View.GONE : View.VISIBLE);
    }
}
