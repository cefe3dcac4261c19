/*
 * Implements a toast-like bar that starts GONE and shows an icon, a title, an optional caption and
 * an optional action button. show() fills the views, fades the bar in unless it is already
 * visible, and schedules hideRunnable after 5000 ms. Every path that shows, touches or hides the
 * bar removes that runnable first, so only one auto-hide timer is ever pending. A horizontal drag
 * takes over the touch stream: the bar follows the finger and fades, and on release it either
 * flies off the side or springs back and restarts the timer. On screens at least 600 dp wide, the
 * bar's width is capped.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.RowClickListener;
import unnamed.SnackbarHider;
import unnamed.SnackbarViews;
import unnamed.ViewIds;

import kotlin.jvm.functions.Function0;

public final class PhoneSnackbar extends LinearLayout {
    /**
     * Raw screen X of the last down event. Raw coordinates stay stable while the bar's own
     * translation changes.
     */
    public float downX;
    public boolean swiping = false;
    /**
     * A single shared instance, because removeCallbacks only cancels posts of the same Runnable
     * object.
     */
    public final SnackbarHider hideRunnable = new SnackbarHider(this, (byte) 0);
    public final int touchSlop;
    public final int maxWidth;
    public final SnackbarViews views;

    public PhoneSnackbar(Context context) {
        this(context, null);
    }

    public PhoneSnackbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxWidth = getResources().getDimensionPixelSize(DimenIds.ds_phone_snackbar_max_width);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(DimenIds.ds_phone_snackbar_min_height));
        int padding = getResources().getDimensionPixelSize(DimenIds.ds_phone_snackbar_padding);
        setPadding(0, padding, padding, padding);
        setBackgroundResource(DrawableIds.ds_toast_bg);
        setVisibility(View.GONE);

        LayoutInflater.from(context).inflate(LayoutIds.view_phone_snackbar, this);
        int id = ViewIds.btnAction;
        TextView btnAction = (TextView) ViewBindings.findChildViewById(this, id);
        if (btnAction != null) {
            id = ViewIds.ivIcon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivIcon != null) {
                id = ViewIds.tvCaption;
                TextView tvCaption = (TextView) ViewBindings.findChildViewById(this, id);
                if (tvCaption != null) {
                    id = ViewIds.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(this, id);
                    if (tvTitle != null) {
                        views = new SnackbarViews(
                                this,
                                btnAction,
                                ivIcon,
                                tvCaption,
                                tvTitle
                        );
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    // On large screens the width is capped.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, with 1000 px available and a 560 px maxWidth, the spec becomes exactly 560
        // px. Narrower widths, or phones under 600 dp, keep the original spec and mode.
        if (getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600 && width > maxWidth) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Takes over the touch stream once a horizontal swipe passes the touch slop.
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            swiping = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getRawX() - downX) > touchSlop) {
                swiping = true;
                // The down went to a child, so the pending auto-hide is cancelled here.
                removeCallbacks(hideRunnable);
            }
            break;
        default:
            break;
        }
        // Returning true while swiping hands later events to onTouchEvent. The child that got the
        // down then receives a cancel.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            removeCallbacks(hideRunnable);
            return true;
        case MotionEvent.ACTION_MOVE:
            setTranslationX(ev.getRawX() - downX);
            // Alpha falls linearly with the drag distance. On a 600 px wide bar, a 150 px drag
            // gives alpha 0.75, and anything from 600 px on gives 0.
            setAlpha(1f - Math.min(1f, Math.abs(getTranslationX()) / getWidth()));
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The cutoff is a third of the width: 200 px for a 600 px bar. The fly-out direction
            // follows the sign of the translation.
            if (Math.abs(getTranslationX()) > getWidth() / 3f) {
                float out = getTranslationX() > 0 ? getWidth() : -(float) getWidth();
                animate()
                        .translationX(out)
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction(new SnackbarHider(this, (byte) 1))
                        .start();
            } else {
                animate().translationX(0f).alpha(1f).setDuration(200).start();
                // A release short of the cutoff restarts the full 5000 ms timer, which the touch
                // had removed.
                postDelayed(hideRunnable, 5000);
            }
            swiping = false;
            return true;
        default:
            return true;
        }
    }

    public void hide() {
        // Removed even when the bar is not visible, so a stale timer cannot fire later.
        removeCallbacks(hideRunnable);
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Cancelling drops any running fade-in or swipe animation, including its end action,
        // before the fade-out starts.
        animate()
                .cancel();
        animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(new SnackbarHider(this, (byte) 2))
                .start();
    }

    public void show(
            int imageResId,
            @Nullable String text,
            @Nullable String subtext,
            @Nullable String buttonText,
            @Nullable Function0<?> buttonCallback
    ) {
        // Clears the previous message's timer so it cannot cut the new message short.
        removeCallbacks(hideRunnable);
        TextView btnAction = views.btnAction;
        views.ivIcon.setImageResource(imageResId);
        views.tvTitle.setText(text);
        TextView tvCaption = views.tvCaption;
        tvCaption.setText(subtext);
        // Only null hides the caption or the button. An empty string still leaves the view
        // visible.
        tvCaption.setVisibility(subtext != null ? View.VISIBLE : View.GONE);
        btnAction.setVisibility(buttonText != null ? View.VISIBLE : View.GONE);
        btnAction.setText(buttonText);
        btnAction.setOnClickListener(new RowClickListener(this, buttonCallback, (byte) 9));
        // Cancelling also drops a pending fade-out end action, so a hide() still in progress
        // cannot hide the new message.
        animate().cancel();
        if (getVisibility() == View.VISIBLE) {
            // A new toast appears instantly rather than fading in again.
            setAlpha(1f);
            setTranslationX(0f);
        } else {
            setVisibility(View.VISIBLE);
            setAlpha(0f);
            setTranslationX(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        // Every show() starts a fresh 5000 ms countdown, whether the bar was already visible or
        // not.
        postDelayed(hideRunnable, 5000);
    }
}
