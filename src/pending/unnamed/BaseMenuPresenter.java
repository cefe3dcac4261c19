package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseMenuPresenter implements MenuPresenterContract {
    public Context context;
    public Context themedContext;
    public MenuHost menu;
    public LayoutInflater inflater;
    public PresenterCallback callback;
    public int menuLayoutRes;
    public int itemLayoutRes;
    public MenuAdapter menuView;

    /**
     * Final and always false, so neither this presenter nor its subclasses ever expand or collapse
     * an item's action view.
     */
    @Override
    public final boolean expandItemActionView(MenuItemData item) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemData item) {
        return false;
    }
}
