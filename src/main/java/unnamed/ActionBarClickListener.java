/*
 * Turns clicks on action bar buttons into actions on the screen controller. Each branch reads the
 * bar's callback at click time and works through the controller's tabsModel (navigation and
 * loading), holder (the bar and its panels), profile (feature switches) and activity. Panels and
 * menus open anchored to the clicked button inside the bar's functions group. Kind 10 acts on the
 * bar itself, and every value above 10 or below 0 falls to the forward action.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.ActionBar;
import com.sylador.tvwebbrowser.activity.main.view.AnchoredOverlayView;
import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;
import com.sylador.tvwebbrowser.activity.main.view.SitePanelView;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One listener type for every action bar button, with kind choosing the action. Every kind except
 * 10 does nothing while the bar has no callback, and casts the callback to ScreenController.
 */
public final class ActionBarClickListener implements View.OnClickListener {
    /**
     * Picks the branch: 0 back, 1 stop or reload, 2 downloads, 3 videos, 4 bookmarks, 5 voice
     * search, 6 the more menu, 7 mode toggle, 8 close window, 9 site panel, 10 dismiss the bar,
     * and any other value forward.
     */
    public final byte kind;
    /**
     * Only the bar is kept, not its callback, so a listener made before the callback is set still
     * acts once one is present.
     */
    public final ActionBar actionBar;

    public ActionBarClickListener(ActionBar actionBar, byte kind) {
        this.kind = kind;
        this.actionBar = actionBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String kidsLabel;
        switch (this.kind) {
            case 0: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ((ScreenController) callback).tabsModel.goBack();
                    return;
                }
                return;
            }
            case 1: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    TabsModel tabsModel = ((ScreenController) callback).tabsModel;
                    // The same button has two jobs: while the current site state reports loading
                    // it stops, otherwise it reloads. Stopping halts the engine, clears the tab's
                    // loading flag and then notifies the model; with no current tab the click does
                    // nothing.
                    if (tabsModel.siteState.flow.getValue().loading) {
                        WebTab browserTab = tabsModel.currentTab.value;
                        if (browserTab != null) {
                            browserTab.getWebEngine().stopLoading();
                            browserTab.setLoading(false);
                            tabsModel.onLoadingStopped();
                            return;
                        }
                        return;
                    }
                    tabsModel.reload();
                    return;
                }
                return;
            }
            case 2: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ScreenController handler = (ScreenController) callback;
                    ScreenHolder screenHolder = handler.holder;
                    // When the profile does not allow downloads the click is ignored. An already
                    // open panel is left as it is, so a second click does not navigate again.
                    if (handler.profile.downloadsAllowed()) {
                        DownloadsScreenView downloadsPanelView = handler.downloadsPanel();
                        ActionBar bar = screenHolder.bar;
                        View downloadsButton = bar.getDownloadsButton();
                        View functionsGroup = bar.getFunctionsGroup();
                        if (!downloadsPanelView.isOpen()) {
                            // The anchor task, built with kind 5, is stored on the panel before
                            // navigation starts; it links the panel to the downloads button within
                            // the functions group.
                            downloadsPanelView.pendingAnchor = new AnchorLayoutTask(downloadsButton, downloadsPanelView, functionsGroup, (byte) 5);
                            DownloadsNavigator navigator = downloadsPanelView.navigator;
                            // navigator is set later than construction; if it is still null this
                            // throws UninitializedPropertyAccessException naming "navigator", and
                            // the following throw is never reached.
                            if (navigator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                                throw null;
                            }
                            navigator.navigate(null);
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ScreenHolder screenHolder = ((ScreenController) callback).holder;
                    ActionBar bar = screenHolder.bar;
                    // Unlike downloads and bookmarks, there is no open check here, so the videos
                    // panel is shown again on every click.
                    screenHolder.videosPanel.showAt(bar.getVideosButton(), bar.getFunctionsGroup(), null);
                    return;
                }
                return;
            }
            case 4: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ScreenHolder screenHolder = ((ScreenController) callback).holder;
                    BookmarksPanelView bookmarksPanelView = ((ScreenController) callback).bookmarksPanel();
                    ActionBar bar = screenHolder.bar;
                    View favoritesButton = bar.getFavoritesButton();
                    View functionsGroup = bar.getFunctionsGroup();
                    // Opening always starts at the root: the path is cleared to a single root
                    // entry with id 0 and the root folder is loaded at position 0, whatever folder
                    // was shown last time.
                    if (!bookmarksPanelView.isOpen()) {
                        bookmarksPanelView.pendingFocus = new AnchorLayoutTask(favoritesButton, bookmarksPanelView, functionsGroup, (byte) 0);
                        BookmarksNavigator navigator = bookmarksPanelView.navigator;
                        if (navigator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("navigator");
                            throw null;
                        }
                        ArrayList path = navigator.path;
                        path.clear();
                        String rootTitle = navigator.rootTitle();
                        path.add(new FolderEntry(rootTitle, 0L));
                        navigator.load(0, navigator.rootFolder);
                    }
                    return;
                }
                return;
            }
            case 5: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ((ScreenController) callback).activity.startVoiceSearch();
                    return;
                }
                return;
            }
            case 6: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    // Find in page and history appear for every profile; send and settings only
                    // when the profile is not kids. When the activity allows switching, a kids
                    // profile gets the main profile entry and any other profile gets the kids
                    // entry. Example: a non-kids profile that can switch gets 5 items; a kids
                    // profile that cannot switch gets 2.
                    PopupMenuItem[] items = new PopupMenuItem[2];
                    ScreenController handler = (ScreenController) callback;
                    ScreenHolder screenHolder = handler.holder;
                    Context context = handler.context;
                    items[0] = new PopupMenuItem(DrawableIds.ic_search, context.getString(StringResources.find_in_page), false, null, new ScreenSupplier(handler, (byte) 0), 12);
                    items[1] = new PopupMenuItem(DrawableIds.ic_history, context.getString(StringResources.history), false, null, new ScreenSupplier(handler, (byte) 1), 12);
                    ArrayList menuItems = new ArrayList(Arrays.asList(items));
                    boolean kids = handler.profile.isKids;
                    if (!kids) {
                        menuItems.add(new PopupMenuItem(DrawableIds.ic_devices, context.getString(StringResources.send_title), false, null, new ScreenSupplier(handler, (byte) 2), 12));
                        menuItems.add(new PopupMenuItem(DrawableIds.ic_settings, context.getString(StringResources.settings), false, null, new ScreenSupplier(handler, (byte) 3), 12));
                    }
                    if (handler.activity.canSwitchProfile()) {
                        if (kids) {
                            menuItems.add(new PopupMenuItem(DrawableIds.ic_lock, context.getString(StringResources.profile_main), false, null, new ScreenSupplier(handler, (byte) 4), 12));
                        } else {
                            int childIcon = DrawableIds.ic_child;
                            String kidsName = SiteFilterPrefs.provider.get(context).getLabel();
                            // A saved label is used only when it is non-null and not blank;
                            // otherwise the kids label comes from the string resource.
                            if (kidsName != null && !StringUtils.isBlank(kidsName)) {
                                kidsLabel = kidsName;
                            } else {
                                kidsLabel = context.getString(StringResources.profile_kids);
                            }
                            menuItems.add(new PopupMenuItem(childIcon, kidsLabel, false, null, new ScreenSupplier(handler, (byte) 5), 12));
                        }
                    }
                    PopupMenuView popupMenuView = screenHolder.popupMenu;
                    ActionBar bar = screenHolder.bar;
                    // The gap is resolved to pixels here, while the width is passed as a dimension
                    // id.
                    PopupMenuView.show(popupMenuView, bar.getMoreButton(), menuItems, bar.getFunctionsGroup(), context.getResources().getDimensionPixelSize(DimenIds.ds_site_panel_gap), DimenIds.ds_size_more_menu_width, 0, 128);
                    return;
                }
                return;
            }
            case 7: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ((ScreenController) callback).activity.modeSwitch.toggle();
                    return;
                }
                return;
            }
            case 8: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    MainActivity mainActivity = ((ScreenController) callback).activity;
                    // finish runs inside a coroutine launched on the activity's lifecycle scope
                    // with default start, not directly inside the click handler.
                    Log.d("MainActivity", "closeWindow");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> { mainActivity.finish(); return Unit.INSTANCE; });
                    return;
                }
                return;
            }
            case 9: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ScreenController handler = (ScreenController) callback;
                    // An empty URL means no site is shown, so the click is ignored. Otherwise the
                    // site data is bound into the panel's view before it is shown under the site
                    // button, with the panel's first row passed along.
                    if (handler.tabsModel.siteState.flow.getValue().url.length() != 0) {
                        ScreenHolder screenHolder = handler.holder;
                        SitePanelView sitePanelView = handler.menus().getSitePanel();
                        handler.menus().bindSite(sitePanelView.panelBinding.view);
                        View siteButton = screenHolder.bar.getSiteButton();
                        AnchoredOverlayView.showAnchored(sitePanelView, siteButton,
                                sitePanelView.getResources().getDimensionPixelSize(DimenIds.ds_site_panel_gap),
                                sitePanelView.panelBinding.view.getFirstRow());
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                // This is the only branch that does not need a callback.
                this.actionBar.dismiss(true);
                return;
            }
            // Catches every kind not listed above, including negative values and values above 10.
            default: {
                ActionBarCallback callback = this.actionBar.callback;
                if (callback != null) {
                    ((ScreenController) callback).tabsModel.goForward();
                    return;
                }
                return;
            }
        }
    }
}
