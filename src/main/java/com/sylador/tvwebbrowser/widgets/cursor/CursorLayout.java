package com.sylador.tvwebbrowser.widgets.cursor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.CursorDrawer;
import unnamed.CursorListener;
import unnamed.EventSink;

/**
 * A frame that puts the TV cursor over the page view of an engine without a cursor of its own:
 * D-pad keys and a gamepad move the cursor, and its touches reach the page as a finger's would.
 */
public class CursorLayout extends FrameLayout implements CursorListener, EventSink {
    public final CursorDrawer cursorDrawer;

    public CursorLayout(Context context) {
        super(context);
        this.cursorDrawer = new CursorDrawer(this, this, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.cursorDrawer.adapter.onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.cursorDrawer.adapter.onMotionEvent(event) || super.dispatchGenericMotionEvent(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.cursorDrawer.onSizeChanged(width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.cursorDrawer.draw(canvas);
    }

    @Override
    public void dispatch(MotionEvent event) {
        super.dispatchTouchEvent(event);
    }

    /** The page view scrolls at once. */
    @Override
    public void scrollBy(int dx, int dy, PointF at, boolean smooth) {
        scrollBy(dx, dy);
    }

    @Override
    public void stopScroll() {
    }

    @Override
    public void onMoveStart(float x, float y) {
    }

    /** A touch down at the cursor follows it. */
    @Override
    public void onMove(float x, float y, boolean touching) {
        if (touching) {
            this.cursorDrawer.touch(MotionEvent.ACTION_MOVE);
        }
        invalidate();
    }
}
