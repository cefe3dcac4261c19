package com.sylador.tvwebbrowser.activity.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import unnamed.BackCallback;
import unnamed.CursorDrawer;
import unnamed.CursorMenuAction;
import unnamed.CursorMenuAnimation;
import unnamed.CursorMenuBinding;
import unnamed.DimenIds;
import unnamed.DpadNavigationAdapter;
import unnamed.MenuContext;
import unnamed.RunnableTask;
import unnamed.ViewIds;

/**
 * The menu that opens at the TV cursor when the page reports a long press there. Its first button
 * takes the focus and the page's cursor hides while it shows (RunnableTask kind 8); its ring runs
 * CursorMenuAction 0 to 4: direct navigation, zoom in, the link's menu, move, zoom out.
 */
public final class CursorMenuView extends FrameLayout {
    /** Read before the class is first used, so that it is loaded. */
    public static int initMarker;
    public final CursorMenuBinding binding;
    /** What the menu was opened on; null while it is closed. */
    public MenuContext menuContext;
    /** The cursor of the page under the menu. */
    public CursorDrawer cursorDrawer;
    /** The fade under way, if any. */
    public ValueAnimator animator;
    /** Told the tab and true to zoom its page in, false to zoom it out. */
    public Function2 directionListener;
    /** BACK fades the menu out while it shows. */
    public final BackCallback backCallback = new BackCallback(this, (byte) 19);

    public CursorMenuView(Context context) {
        super(context);
        setVisibility(GONE);
        this.binding = new CursorMenuBinding(this);
        this.binding.primaryButton.setOnClickListener(view -> animate(CursorMenuAnimation.FADE_OUT));
        int[] actions = {ViewIds.btnDirectNavigation, ViewIds.btnZoomIn, ViewIds.btnLinkMenu, ViewIds.btnMove, ViewIds.btnZoomOut};
        for (int action = 0; action < actions.length; action++) {
            Runnable run = new CursorMenuAction(this, (byte) action);
            this.binding.root.findViewById(actions[action]).setOnClickListener(view -> run.run());
        }
        this.binding.moveHandle.setOnClickListener(view -> this.binding.primaryButton.requestFocus());
        this.binding.moveHandle.setOnKeyListener(this::onMoveKey);
    }

    /** The arrows on the move handle scroll the page a step their way. */
    private boolean onMoveKey(View view, int keyCode, KeyEvent event) {
        Pair axis = (Pair) DpadNavigationAdapter.KEY_AXIS_MAP.get(keyCode);
        if (axis == null) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int step = (int) this.cursorDrawer.edge;
            this.cursorDrawer.listener.scrollBy((Integer) axis.getFirst() * step, (Integer) axis.getSecond() * step,
                    this.cursorDrawer.position, true);
        }
        return true;
    }

    /** Opens the menu centred on the point of context's page. */
    public final void show(MenuContext context) {
        this.menuContext = context;
        this.cursorDrawer = context.cursorDrawerDelegate;
        int[] page = new int[2];
        int[] own = new int[2];
        this.cursorDrawer.view.getLocationInWindow(page);
        getLocationInWindow(own);
        float half = getResources().getDimensionPixelSize(DimenIds.ds_cursor_menu_size) / 2.0f;
        this.binding.root.setTranslationX(page[0] - own[0] + context.posX - half);
        this.binding.root.setTranslationY(page[1] - own[1] + context.posY - half);
        setVisibility(VISIBLE);
        this.backCallback.raise(this);
        post(new RunnableTask(this, context.tab, (byte) 8));
    }

    /** Fades the menu out, then closes it. */
    public final void animate(CursorMenuAnimation animation) {
        if (this.animator != null) {
            this.animator.cancel();
        }
        View root = this.binding.root;
        ValueAnimator fade = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(200L);
        fade.addUpdateListener(update -> {
            float value = (Float) update.getAnimatedValue();
            root.setAlpha(value);
            root.setScaleX(0.5f + value / 2);
            root.setScaleY(0.5f + value / 2);
        });
        fade.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animator) {
                this.canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!this.canceled) {
                    close();
                }
            }
        });
        this.animator = fade;
        fade.start();
    }

    /**
     * Hides the menu. The page's cursor comes back unless direct navigation was chosen, and the
     * page takes the focus that the menu held.
     */
    public final void close() {
        boolean focused = hasFocus();
        this.menuContext = null;
        this.animator = null;
        setVisibility(GONE);
        this.backCallback.setEnabled(false);
        View root = this.binding.root;
        root.setAlpha(1.0f);
        root.setScaleX(1.0f);
        root.setScaleY(1.0f);
        if (this.cursorDrawer.enabled) {
            this.cursorDrawer.activate(this.cursorDrawer.anchor);
        }
        if (focused) {
            this.cursorDrawer.view.requestFocus();
        }
    }
}
