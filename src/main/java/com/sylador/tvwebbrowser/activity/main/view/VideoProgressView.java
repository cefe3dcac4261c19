/*
 * Draws a horizontal timeline whose state comes only from setProgress, which clamps every value to
 * 0..1 and requests a redraw only when something changed. onDraw turns those fractions into pixel
 * positions through progressToX, which maps 0 and 1 to the track ends inset by padding and
 * thumbRadius. The helper drawSegment draws each bar piece into one shared rectangle. VideoOsdView
 * reads markProgress, progress, lineHeight and progressToX to place its time bubble over the same
 * point this view marks.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.ThemeUtils;
import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AttrIds;
import unnamed.DimenIds;

/**
 * Timeline: a track with buffered and played segments and a thumb at the
 * current position. While a seek mark is set, the range between the current
 * position and the mark is highlighted, the current position is drawn as a
 * small dot and the mark as a ringed thumb.
 */
public final class VideoProgressView extends View {

    public final Paint trackPaint;
    public final Paint bufferedPaint;
    public final Paint playedPaint;
    public final Paint seekRangePaint;
    public final Paint thumbPaint;
    public final Paint markPaint;
    public final Paint focusPaint;
    public final float lineHeight;
    public final float thumbRadiusPlaying;
    public final float thumbRadius;
    public final float thumbRadiusSeek;
    /**
     * Extra radius of the focus-colored circle drawn behind the seek thumb, which leaves a visible
     * ring around it.
     */
    public final float thumbRing;
    public final float markRadius;
    /**
     * The same RectF is reused by every segment, so drawing allocates nothing per frame.
     */
    public final RectF segmentRect;

    /**
     * Always within 0..1 once set through setProgress.
     */
    public float progress;
    public Float bufferedProgress;
    /**
     * Null means there is no seek mark and the plain played bar and thumb are drawn.
     */
    public Float markProgress;
    public boolean seeking;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int ink = ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsInk);
        int brand = ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsSelected);
        int toast = ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsOnToast);
        // The track and buffered paints both use the ink color with reduced alpha; buffered gets
        // the higher alpha (107 vs 61), so it stands out over the track it is drawn on.
        this.trackPaint = createPaint(ColorUtils.setAlphaComponent(ink, 61));
        this.bufferedPaint = createPaint(ColorUtils.setAlphaComponent(ink, 107));
        this.playedPaint = createPaint(brand);
        this.seekRangePaint = createPaint(ColorUtils.setAlphaComponent(brand, 115));
        this.thumbPaint = createPaint(toast);
        this.markPaint = createPaint(ColorUtils.setAlphaComponent(toast, 204));
        this.focusPaint = createPaint(ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsFocus));

        this.lineHeight = getResources().getDimension(DimenIds.video_osd_line_height);
        this.thumbRadiusPlaying = getResources().getDimension(DimenIds.video_osd_thumb_radius_playing);
        this.thumbRadius = getResources().getDimension(DimenIds.video_osd_thumb_radius);
        this.thumbRadiusSeek = getResources().getDimension(DimenIds.video_osd_thumb_radius_seek);
        this.thumbRing = getResources().getDimension(DimenIds.video_osd_thumb_ring);
        this.markRadius = getResources().getDimension(DimenIds.video_osd_mark_radius);
        this.segmentRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float lineLeft = getLineLeft();
        float lineRight = getLineRight();
        // Nothing is drawn when the view is too narrow to hold a track, for example before layout
        // when the width is still 0.
        if (lineRight <= lineLeft) {
            return;
        }

        float centerY = getHeight() / 2.0f;
        float halfLine = this.lineHeight / 2.0f;
        // Layers are painted from back to front: full track, then buffered, then played, so each
        // later piece covers the one beneath.
        drawSegment(this, centerY, halfLine, canvas, 0.0f, 1.0f, this.trackPaint);
        Float buffered = this.bufferedProgress;
        if (buffered != null) {
            drawSegment(this, centerY, halfLine, canvas, 0.0f, buffered.floatValue(), this.bufferedPaint);
        }

        float current = this.progress;
        Float mark = this.markProgress;
        if (mark == null) {
            drawSegment(this, centerY, halfLine, canvas, 0.0f, current, this.playedPaint);
            // With no mark, the thumb sits at the current position and uses thumbRadiusPlaying
            // while seeking is set, thumbRadius otherwise.
            canvas.drawCircle(progressToX(this.progress), centerY, this.seeking ? this.thumbRadiusPlaying : this.thumbRadius, this.thumbPaint);
            return;
        }
        float markValue = mark.floatValue();
        // With a mark, the played bar stops at whichever of position and mark comes first, and the
        // gap between the two is filled with seekRangePaint, so seeking backward or forward both
        // highlight the same range.
        drawSegment(this, centerY, halfLine, canvas, 0.0f, Math.min(current, markValue), this.playedPaint);
        drawSegment(
            this,
            centerY,
            halfLine,
            canvas,
            Math.min(this.progress, markValue),
            Math.max(this.progress, markValue),
            this.seekRangePaint);
        canvas.drawCircle(progressToX(this.progress), centerY, this.markRadius, this.markPaint);
        // The focus circle is drawn before the thumb on the same center, and the thumb then covers
        // its middle, leaving only a ring of width thumbRing.
        canvas.drawCircle(progressToX(markValue), centerY, this.thumbRing + this.thumbRadiusSeek, this.focusPaint);
        canvas.drawCircle(progressToX(markValue), centerY, this.thumbRadiusSeek, this.thumbPaint);
    }

    public final void setProgress(float progress, Float bufferedProgress, Float markProgress, boolean seeking) {
        float clamped = MathUtils.clamp(progress, 0.0f, 1.0f);
        // Null buffered or mark values stay null instead of being clamped, so callers can clear
        // them; for example progress 1.3 is stored as 1.0.
        Float clampedBuffered = bufferedProgress != null ? MathUtils.clamp(bufferedProgress, 0.0f, 1.0f) : null;
        Float clampedMark = markProgress != null ? MathUtils.clamp(markProgress, 0.0f, 1.0f) : null;
        // Intrinsics.areEqual treats two nulls as equal, so repeating the same state, including a
        // cleared mark, skips the invalidate.
        if (clamped == this.progress && Intrinsics.areEqual(clampedBuffered, this.bufferedProgress) && Intrinsics.areEqual(clampedMark, this.markProgress) && seeking == this.seeking) {
            return;
        }
        this.progress = clamped;
        this.bufferedProgress = clampedBuffered;
        this.markProgress = clampedMark;
        this.seeking = seeking;
        invalidate();
    }

    /**
     * Linear map from a 0..1 fraction to an x coordinate; for example width 200, padding 10 on
     * each side and thumbRadius 6 give ends at 16 and 184, so 0.5 maps to 16 + 168 × 0.5 = 100.
     */
    public final float progressToX(float progress) {
        float lineLeft = getLineLeft();
        return ((getLineRight() - getLineLeft()) * progress) + lineLeft;
    }

    private final float getLineLeft() {
        return getPaddingLeft() + this.thumbRadius;
    }

    private final float getLineRight() {
        return (getWidth() - getPaddingRight()) - this.thumbRadius;
    }

    public static final void drawSegment(VideoProgressView view, float centerY, float halfHeight, Canvas canvas, float from, float to, Paint paint) {
        // Empty or reversed ranges draw nothing; for example a progress of 0 leaves no played bar.
        if (to <= from) {
            return;
        }
        view.segmentRect.set(view.progressToX(from), centerY - halfHeight, view.progressToX(to), centerY + halfHeight);
        // Using half the line height as corner radius gives the segment fully rounded ends.
        canvas.drawRoundRect(view.segmentRect, halfHeight, halfHeight, paint);
    }

    public static Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }
}
