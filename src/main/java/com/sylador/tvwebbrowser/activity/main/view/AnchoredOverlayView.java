package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.BackCallback;

/**
 * A full-screen overlay that shows its panel next to an anchor view; a click outside the panel
 * hides it, and so does back while it shows, above the rest. Subclasses give the panel.
 */
public abstract class AnchoredOverlayView extends FrameLayout implements View.OnClickListener {
    public View anchor;
    public final BackCallback backCallback = new BackCallback(this, (byte) 18);

    public AnchoredOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public abstract View getPanel();

    public final View getAnchor() {
        return this.anchor;
    }

    public final boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public static void showAnchored(AnchoredOverlayView overlay, View anchor, int gap, View focus) {
        overlay.showAnchored(anchor, gap, focus);
    }

    /**
     * Shows the panel gap pixels below anchor, its left edge at the anchor's as far as the overlay's
     * width allows, and focuses focus.
     */
    public final void showAnchored(View anchor, int gap, View focus) {
        this.anchor = anchor;
        int[] overlayAt = new int[2];
        int[] anchorAt = new int[2];
        getLocationInWindow(overlayAt);
        anchor.getLocationInWindow(anchorAt);
        View panel = getPanel();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.leftMargin = Math.max(0, Math.min(anchorAt[0] - overlayAt[0], getWidth() - panel.getWidth()));
        params.topMargin = anchorAt[1] - overlayAt[1] + anchor.getHeight() + gap;
        panel.setLayoutParams(params);
        setVisibility(VISIBLE);
        this.backCallback.raise(this);
        if (focus != null) {
            focus.requestFocus();
        }
    }

    public final void hide() {
        if (isOpen()) {
            setVisibility(GONE);
            this.backCallback.setEnabled(false);
            onDismissed();
            if (this.anchor != null) {
                this.anchor.requestFocus();
            }
            this.anchor = null;
        }
    }

    @Override
    public void onClick(View view) {
        hide();
    }

    /** Called each time the overlay hides. */
    public void onDismissed() {
    }

    /**
     * Shows the panel next to anchor as the three-argument form does; focus returns to source when
     * it hides.
     */
    public final void showAnchored(View source, int gap, View focus, View anchor, int margin) {
        showAnchored(anchor, gap, focus);
        this.anchor = source;
    }
}
