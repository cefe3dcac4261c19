package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button that shows its content description as a word below its image, so that a button
 * whose art is a plain placeholder says what it does; the word follows the description the code
 * sets. The theme's viewInflaterClass, Inflater below, makes each ImageButton of the layouts one.
 */
public final class WordImageButton extends AppCompatImageButton {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(context.getColor(R.color.ds_ink));
    }

    /** Shows a reload button as stop while loading: its stop image and the word Stop, else idleWord. */
    public static void showLoading(View button, boolean loading, int idleWord) {
        button.setActivated(loading);
        button.setContentDescription(button.getContext().getString(loading ? StringResources.stop_loading : idleWord));
    }

    @Override
    public void setContentDescription(CharSequence description) {
        super.setContentDescription(description);
        requestLayout();
        invalidate();
    }

    /** A button whose size is not fixed grows to hold its word below the image. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        this.paint.setTextSize(this.textSize);
        int width = Math.max(getMeasuredWidth(), (int) Math.ceil(this.paint.measureText(word, 0, word.length()))
                + getPaddingLeft() + getPaddingRight());
        int height = getMeasuredHeight() + (int) Math.ceil(this.paint.getFontSpacing());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The image moves up by half a line and the word takes the bottom line, smaller where the button
     * is too narrow for it, and as faint as the image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) {
            super.onDraw(canvas);
            return;
        }
        this.paint.setTextSize(this.textSize);
        this.paint.setAlpha(getImageAlpha());
        float room = getWidth();
        float wide = this.paint.measureText(word, 0, word.length());
        if (wide > room && room > 0) {
            this.paint.setTextSize(this.textSize * room / wide);
        }
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        canvas.save();
        canvas.translate(0f, (metrics.ascent - metrics.descent) / 2f);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, getHeight() - getPaddingBottom() - metrics.descent, this.paint);
    }

    /** Inflates each ImageButton tag as a WordImageButton. */
    public static final class Inflater extends AppCompatViewInflater {
        @Override
        protected AppCompatImageButton createImageButton(Context context, AttributeSet attrs) {
            return new WordImageButton(context, attrs);
        }
    }
}
