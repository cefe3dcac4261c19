/*
 * The setters only store the menu, anchor and display settings in fields. show builds a new
 * MenuPopupWindow from them and keeps it in window. This object is the window's dismiss listener
 * and item click listener. A click runs the item through the adapter's menu and then dismisses.
 * Dismissal clears window, closes the menu, and then tells the callback and the dismiss listener
 * in that order. isShowing, dismiss and getListView all go through window, so while it is null
 * they act as if nothing is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.MenuPopupWindow;

/**
 * appcompat's MenuPopup, which appcompat keeps package-private: a drop-down list of a menu's
 * items under an anchor view. Settings made before show apply to the next window shown; a click
 * performs the item and closes the popup.
 */
public abstract class PopupWindowImpl implements PopupHost, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {
    public final Context context;
    public final int popupStyleAttr;
    public final boolean overflowOnly;
    public MenuBuilder menu;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    public MenuPresenter.Callback callback;
    public boolean forceShowIcon;
    public boolean showTitle;
    public int gravity;
    public int horizontalOffset;
    public int verticalOffset;
    public Rect epicenterBounds;
    /**
     * Null before the first show and again after each dismissal.
     */
    public MenuPopupWindow window;

    public PopupWindowImpl(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.popupStyleAttr = popupStyleAttr;
        this.overflowOnly = overflowOnly;
    }

    public void addMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    public void setEpicenterBounds(Rect bounds) {
        this.epicenterBounds = bounds;
    }

    @Override
    public void show() {
        // Calling show while the popup is open does nothing, so settings changed in the meantime
        // apply only to the next window.
        if (isShowing()) {
            return;
        }
        // A new adapter is built on each show, so it reflects the menu's items as they are at that
        // moment; overflowOnly decides which items it lists.
        MenuAdapter adapter = new MenuAdapter(this.menu, LayoutInflater.from(this.context), this.overflowOnly, R.layout.abc_popup_menu_item_layout);
        adapter.setForceShowIcon(this.forceShowIcon);
        MenuPopupWindow window = new MenuPopupWindow(this.context, null, this.popupStyleAttr, 0);
        window.setAdapter(adapter);
        window.setAnchorView(this.anchorView);
        window.setDropDownGravity(this.gravity);
        window.setHorizontalOffset(this.horizontalOffset);
        window.setVerticalOffset(this.verticalOffset);
        window.setEpicenterBounds(this.epicenterBounds);
        // A modal popup takes focus, so key and touch input go to its list while it is open.
        window.setModal(true);
        // Without this registration onDismiss would never run, window would keep the closed popup,
        // and the menu would stay open.
        window.setOnDismissListener(this);
        window.setOnItemClickListener(this);
        this.window = window;
        window.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            this.window.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return this.window != null && this.window.isShowing();
    }

    @Override
    public ListView getListView() {
        return this.window != null ? this.window.getListView() : null;
    }

    /**
     * The window closed: the menu closes and its presenters and the dismiss listener are told.
     */
    @Override
    public void onDismiss() {
        // window is cleared first so that isShowing turns false and the next show builds a fresh
        // window.
        this.window = null;
        this.menu.close();
        if (this.callback != null) {
            // true tells the callback that all menus are closing, not just a submenu.
            this.callback.onCloseMenu(this.menu, true);
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MenuAdapter adapter = (MenuAdapter) parent.getAdapter();
        // The item is looked up through the clicked adapter and its own menu, with flags 0.
        adapter.getAdapterMenu().performItemAction(adapter.getItem(position), 0);
        // If the action has already closed the popup, isShowing is false and this call does
        // nothing.
        dismiss();
    }
}
