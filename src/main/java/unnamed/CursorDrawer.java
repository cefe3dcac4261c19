package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The TV cursor over a page view. DpadNavigationAdapter gives it the direction held on the D-pad
 * or a gamepad; while one is held, TaskRunnable kind 6 (mover) moves it each frame, speeding up as
 * the cursor settings say and scrolling the page at its borders. The centre key touches the page at
 * the cursor. The cursor hides after 5 s without input.
 */
public final class CursorDrawer implements Function2 {
    public final View view;
    public final CursorListener listener;
    public final CursorListener cursor;
    public final EventSink sink;
    public final DpadNavigationAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public final PointF position = new PointF();
    public final PointF previous = new PointF();
    /** Sub-pixel motion not yet scrolled. */
    public final PointF remainder = new PointF();
    /** Where the last move started. */
    public final PointF start = new PointF();
    /** Where the cursor comes back when it is turned on again. */
    public final PointF anchor = new PointF();
    /** The direction held, -1 to 1 on each axis. */
    public final PointF velocity = new PointF();
    /** The top speed, in px a frame, at a cursor speed of 100 %. */
    public final float maxScale;
    /** Within this many px of a border, moving toward it scrolls the page. */
    public final float edge;
    public float speed;
    public long lastUptime;
    public long lastActivityTime;
    public final InputKind inputType;
    public boolean isActive = true;
    /** False in direct navigation: the cursor stays off until it is enabled again. */
    public boolean enabled = true;
    /** True until the next move, which reports where it started. */
    public boolean pending = true;
    /** A touch is down at the cursor, from the centre key. */
    public boolean flag;
    /** The centre key is held long: with a mouse pointer, moves grab and scroll the page. */
    public boolean dragging;
    public long touchDownTime;
    /** Redraws the cursor once it is idle, which hides it. */
    public final Runnable stopRunnable;
    /** A held centre key's long press, which starts dragging; a move before it cancels it. */
    public final Runnable pendingRunnable;
    /** Moves the cursor a frame: TaskRunnable kind 6. */
    public final Runnable mover = new TaskRunnable(this, (byte) 6);

    public CursorDrawer(View view, CursorListener listener, EventSink sink) {
        this.view = view;
        this.listener = listener;
        this.cursor = listener;
        this.sink = sink;
        float density = view.getResources().getDisplayMetrics().density;
        this.radius = 8 * density;
        this.maxScale = 12 * density;
        this.edge = 32 * density;
        AppSettings settings = AppState.settings;
        this.inputType = "mouse".equals(settings.getCursorPointer()) ? InputKind.MOUSE : InputKind.TOUCH;
        this.stopRunnable = view::invalidate;
        this.pendingRunnable = () -> this.dragging = this.flag;
        this.adapter = new DpadNavigationAdapter(this, event -> onKey((KeyEvent) event), settings::isJoystickEnabled,
                () -> !this.isActive);
    }

    /** The direction held changed; mover moves the cursor from here, and stops it at 0, 0. */
    @Override
    public final Object invoke(Object dx, Object dy) {
        this.velocity.set((Float) dx, (Float) dy);
        this.lastActivityTime = SystemClock.uptimeMillis();
        if (this.mover != null) {
            this.view.removeCallbacks(this.mover);
            this.lastUptime = this.lastActivityTime;
            this.view.post(this.mover);
        }
        return Unit.INSTANCE;
    }

    /** The cursor stopped: the next move reports its start, and the idle cursor hides in 5 s. */
    public final void onMotionStopped() {
        this.pending = true;
        this.handler.postDelayed(this.stopRunnable, 5000L);
    }

    /** The centre key touches the page at the cursor: down when pressed, up when released. */
    public final boolean onKey(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        this.lastActivityTime = SystemClock.uptimeMillis();
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            this.flag = true;
            this.touchDownTime = this.lastActivityTime;
            touch(MotionEvent.ACTION_DOWN);
            this.view.postDelayed(this.pendingRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (event.getAction() == KeyEvent.ACTION_UP && this.flag) {
            this.view.removeCallbacks(this.pendingRunnable);
            touch(MotionEvent.ACTION_UP);
            this.flag = false;
            this.dragging = false;
        }
        this.view.invalidate();
        return true;
    }

    /** Sends the page a touch event of action at the cursor. */
    public final void touch(int action) {
        MotionEvent event = MotionEvent.obtain(this.touchDownTime, SystemClock.uptimeMillis(), action, this.position.x, this.position.y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        try {
            this.sink.dispatch(event);
        } finally {
            event.recycle();
        }
    }

    public final void activate(PointF at) {
        this.isActive = true;
        this.position.set(at);
        this.lastActivityTime = SystemClock.uptimeMillis();
        this.view.invalidate();
    }

    /** The cursor, or direct navigation (false), chosen by the user. */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            activate(this.anchor);
        } else {
            deactivate();
        }
    }

    /** Turns the cursor off, keeping its place for activate; a touch it holds down is cancelled. */
    public final void deactivate() {
        if (this.flag) {
            this.view.removeCallbacks(this.pendingRunnable);
            touch(MotionEvent.ACTION_CANCEL);
            this.flag = false;
            this.dragging = false;
        }
        this.anchor.set(this.position);
        this.isActive = false;
        this.velocity.set(0.0f, 0.0f);
        this.view.invalidate();
    }

    /** The two fingers that zoom the page, made on first use. */
    public TouchSimulator pinch;

    /** Pinches the page about its middle: the fingers part to zoom in and close to zoom out. */
    public final void zoom(boolean zoomIn) {
        if (this.pinch == null) {
            this.pinch = new TouchSimulator((FrameLayout) this.view, this.sink);
        }
        this.pinch.start(!zoomIn, null);
    }

    /** The cursor starts in the middle of the view. */
    public final void onSizeChanged(int width, int height) {
        if (this.position.x == 0.0f && this.position.y == 0.0f) {
            this.position.set(width / 2.0f, height / 2.0f);
            this.anchor.set(this.position);
        }
    }

    /** Draws the cursor while it is on and was used in the last 5 s: white, grey while touching. */
    public final void draw(Canvas canvas) {
        if (!this.isActive || SystemClock.uptimeMillis() - this.lastActivityTime >= 5000L) {
            return;
        }
        float x = this.position.x + this.view.getScrollX();
        float y = this.position.y + this.view.getScrollY();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.flag ? Color.LTGRAY : Color.WHITE);
        canvas.drawCircle(x, y, this.radius, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.radius / 4);
        this.paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, y, this.radius, this.paint);
    }
}
