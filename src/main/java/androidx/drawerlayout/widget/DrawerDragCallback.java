package androidx.drawerlayout.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.reflect.Field;

/**
 * DrawerLayout's drag callback as its edge peek (TaskRunnable kind 8) reads it: the layout, the
 * drag helper and the drawer's gravity. It sits in drawerlayout's own package to reach the
 * layout's package-private members.
 */
public final class DrawerDragCallback {
    public final Layout layout;
    public final ViewDragHelper dragger;
    public final int absGravity;

    public DrawerDragCallback(DrawerLayout layout, ViewDragHelper helper, int gravity) {
        this.layout = new Layout(layout);
        this.dragger = helper;
        this.absGravity = gravity;
    }

    public static boolean isPeeking(DrawerLayout.LayoutParams params) {
        return params.isPeeking;
    }

    public static void setPeeking(DrawerLayout.LayoutParams params, boolean peeking) {
        params.isPeeking = peeking;
    }

    /** The layout's members that the peek calls. */
    public static final class Layout {
        public final DrawerLayout layout;

        public Layout(DrawerLayout layout) {
            this.layout = layout;
        }

        /** The drawer at gravity, or null. */
        public View findDrawerWithGravity(int gravity) {
            return this.layout.findDrawerWithGravity(gravity);
        }

        public int getDrawerLockMode(View drawer) {
            return this.layout.getDrawerLockMode(drawer);
        }

        public void closeDrawer(View drawer) {
            this.layout.closeDrawer(drawer);
        }

        /** Whether the children were sent a cancel since the last touch. */
        public boolean getChildrenCanceledTouch() {
            try {
                return canceledTouch().getBoolean(this.layout);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public void setChildrenCanceledTouch(boolean canceled) {
            try {
                canceledTouch().setBoolean(this.layout, canceled);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Field canceledTouch() {
            try {
                Field field = DrawerLayout.class.getDeclaredField("mChildrenCanceledTouch");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }

        public int getWidth() {
            return this.layout.getWidth();
        }

        public int getChildCount() {
            return this.layout.getChildCount();
        }

        public View getChildAt(int index) {
            return this.layout.getChildAt(index);
        }

        public void invalidate() {
            this.layout.invalidate();
        }
    }
}
