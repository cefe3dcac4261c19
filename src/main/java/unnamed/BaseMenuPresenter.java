/*
 * Abstract base for menu presenters that holds the contexts, menu, inflater, callback, layout
 * resources and menu view. The rest of MenuPresenter is left to subclasses.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;

public abstract class BaseMenuPresenter implements MenuPresenter {
    public Context context;
    public Context themedContext;
    public MenuBuilder menu;
    public LayoutInflater inflater;
    public MenuPresenter.Callback callback;
    public int menuLayoutRes;
    public int itemLayoutRes;
    public MenuView menuView;

    /**
     * Both action-view methods are final and return false, so no subclass can expand or collapse
     * an item's action view through this presenter.
     */
    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }
}
