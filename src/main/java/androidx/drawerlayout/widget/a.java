package androidx.drawerlayout.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * DrawerLayout's drag callback as its edge peek (TaskRunnable kind 8) reads it, under the shortened
 * names the code calls: the layout (C), the drag helper (A) and the drawer's gravity (z). It sits
 * in drawerlayout's own package to reach the layout's package-private members.
 */
public final class a {
    public final DrawerLayout C;
    public final ViewDragHelper A;
    public final int z;

    public a(DrawerLayout layout, ViewDragHelper helper, int gravity) {
        this.C = layout;
        this.A = helper;
        this.z = gravity;
    }

    public static View findDrawer(DrawerLayout layout, int gravity) {
        return layout.findDrawerWithGravity(gravity);
    }

    public static boolean isPeeking(DrawerLayout.LayoutParams params) {
        return params.isPeeking;
    }

    public static void setPeeking(DrawerLayout.LayoutParams params, boolean peeking) {
        params.isPeeking = peeking;
    }
}
