package com.sylador.tvwebbrowser.webengine.gecko;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.mozilla.geckoview.GeckoView;

import unnamed.CursorDrawer;
import unnamed.CursorListener;
import unnamed.EventSink;

/**
 * The page view with the TV cursor over it: D-pad keys and a gamepad move the cursor, and the
 * cursor's touches reach the page as a finger's would.
 */
public class GeckoViewWithVirtualCursor extends GeckoView implements CursorListener, EventSink {
    public final CursorDrawer cursorDrawer;

    public GeckoViewWithVirtualCursor(Context context) {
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

    /** The stand-in page scrolls at once. */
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
