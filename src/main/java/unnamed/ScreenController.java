package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.ActionBar;
import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.CursorMenuView;
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSettingsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;
import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

import com.sylador.tvwebbrowser.TVBro;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The browser screen's logic: shows the current tab's page and keeps the bars, the TV tab strip
 * and the phone bar in step with the tabs. TV devices get the action bar and the tab strip, others
 * the phone bar.
 */
public final class ScreenController implements ActionBarCallback, TabMenuCallback, ValueObserver, BackCallbackOwner, MessageDisplay {
    public final MainActivity activity;
    public final Context context;
    public final ScreenHolder holder;
    public final TabsModel tabsModel;
    public final boolean tv;
    public PhoneUi phoneUi;
    public final FindInPageController find;
    /** The TV screen's find results, tab moves and player closing. */
    public final BrowserViewCallbacks callbacks;
    /** On while a find bar shows: back closes it. */
    public final BackCallback findState;
    public final PlaybackController playback = new PlaybackController();
    public final PlayerFlags playerFlags = new PlayerFlags();
    /** True while the page shows a view in fullscreen. */
    public boolean fullscreen;
    public final OverlayController overlayController;
    /** The profile on screen: the kids profile hides send and settings. */
    public ScreenMode profile = ScreenMode.MAIN;

    public ScreenController(MainActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.holder = new ScreenHolder(activity);
        this.tabsModel = new TabsModel(this);
        this.overlayController = new OverlayController(this.holder);
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        this.tv = uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
        this.holder.bar.callback = this;
        this.holder.tabMenu.callback = this;
        this.holder.tabsView.controller = this;
        if (this.tv) {
            this.holder.bar.setVisibility(View.VISIBLE);
            this.holder.tabsView.setVisibility(View.VISIBLE);
        } else {
            this.phoneUi = new PhoneUi(this);
            this.holder.phoneBar.setVisibility(View.VISIBLE);
        }
        this.callbacks = new BrowserViewCallbacks(this);
        FindBarsListener findBars = new FindBarsListener(this, (byte) 1);
        this.find = this.tv ? new FindInPageController(this, this.callbacks, this.callbacks) : new FindInPageController(this, findBars, findBars);
        this.findState = new BackCallback(this.find, (byte) 8);
        activity.getOnBackPressedDispatcher().addCallback(activity, this.findState);
        this.holder.findBar.callback = this.find;
        this.holder.phoneFindBar.callback = this.find;
        // The built-in player and the page's videos panel, with the menu the panel opens.
        PlayerScreenView player = this.holder.playerScreen;
        player.callback = this.callbacks;
        player.scope = LifecycleOwnerKt.getLifecycleScope(activity);
        activity.getOnBackPressedDispatcher().addCallback(activity, player.getBackCallback());
        this.popupMenu = new PopupMenuView(activity);
        addPanel(this.popupMenu, null);
        this.holder.popupMenu = this.popupMenu;
        this.holder.videosPanel.presenter = this.callbacks;
        this.holder.videosPanel.menu = this.popupMenu;
        this.tabsModel.tabs.observe(false, this);
        this.tabsModel.currentTab.observe(false, this);
        this.downloads = new DownloadController(activity, this, new MainActivityCallback(activity, (byte) 3));
        // The video menu's "download" saves the video's file, sent with its page as referer.
        VideoUtils.downloads = video -> download(new DownloadRequest(video.url, video.pageUrl == null ? "" : video.pageUrl,
                video.userAgent, null, null, null, null, 0L, null, false, null, null, null, 0));
        // Each finished or failed download is told in the TV's notice, or on the phone's snackbar
        // unless its downloads panel shows (the relay's kinds 2 and 1).
        if (this.phoneUi == null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ScheduleCoroutine.INSTANCE.invoke(this, (byte) 0, continuation));
        } else {
            phoneDownloads();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> TVBro.instance.component.downloadEvents.collect(new DownloadEventRelay(this.phoneUi, (byte) 1), continuation));
        }
    }

    /** Opens url in a new last tab, which becomes the current tab. */
    public final void openInNewTab(String url) {
        this.tabsModel.openTab(url, this.tabsModel.tabs.size());
    }

    public final void showFindInPage() {
        this.find.show();
    }

    /** The menus and the site settings, made on first use. */
    public ScreenMenus menus;

    public final ScreenMenus menus() {
        if (this.menus == null) {
            this.menus = new ScreenMenus(this);
        }
        return this.menus;
    }

    /** Asks Android for permissions; callback hears which were granted. */
    public final void requestPermissions(String[] permissions, PermissionRequestCallback callback) {
        this.activity.getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), callback).launch(permissions);
    }

    public final WebEngine currentEngine() {
        WebTab tab = this.tabsModel.currentTab.value;
        return tab == null ? null : tab.webEngine;
    }

    /** The tab list or the current tab changed: the current tab's page is shown. */
    @Override
    public final void onChanged(Object value) {
        WebEngine engine = currentEngine();
        View page = engine == null ? null : engine.getView();
        ViewGroup content = this.holder.contentView;
        // A focused view that goes leaves its focus to the first focusable one, the address field:
        // the focus stays in the tab strip on the tab shown, or goes to the page.
        boolean inStrip = this.holder.tabsView.hasFocus();
        boolean inField = this.holder.bar.addressField.hasFocus();
        if (page == null || page.getParent() != content) {
            content.removeAllViews();
            if (page != null) {
                content.addView(page);
            }
        }
        this.holder.tabsView.update(this.tabsModel.tabs, this.tabsModel.currentTab.value);
        View shown = this.holder.tabsView.findViewWithTag(this.tabsModel.currentTab.value);
        if (inStrip && shown != null) {
            shown.requestFocus();
        } else if (!inField && page != null && this.holder.bar.addressField.hasFocus()) {
            page.requestFocus();
        }
        onTabChanged(this.tabsModel.currentTab.value);
        onPageVideos(this.tabsModel.currentTab.value);
        if (this.tv) {
            publishChannel();
        }
    }

    /** The job writing the TV home screen's channel, while one runs. */
    public kotlinx.coroutines.Job channelJob;

    /** Writes the TV home screen's channel anew, in place of a write under way. */
    public final void publishChannel() {
        if (this.channelJob != null) {
            this.channelJob.cancel(null);
        }
        TabShortcutProvider provider = new TabShortcutProvider(new BookmarkStore(this.context),
                new ObjectHolder(this.context.getFilesDir(), this.context.getCacheDir()), FaviconLoader.INSTANCE,
                AppSettings.Companion.get(this.context));
        this.channelJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> HomeChannel.INSTANCE.publish(this.context, provider, continuation));
    }

    /** Engines report a tab's address, title and loading state here. */
    public final void onTabChanged(WebTab tab) {
        this.tabsModel.onTabChanged(tab);
        if (tab != null && this.tabsModel.tabs.contains(tab)) {
            this.holder.tabsView.updateTab(tab);
        }
        if (tab == this.tabsModel.currentTab.value) {
            this.holder.bar.update(tab);
            if (this.phoneUi != null) {
                this.phoneUi.update();
            }
        }
    }

    /**
     * Shows the send screen over the page, unless it shows already: its tasks run the send page's
     * server, show its address and QR code, and open the links it receives.
     */
    public final void showSendScreen() {
        TvSendScreenView view = this.holder.sendScreen;
        if (view.callback == null) {
            view.callback = new TvSendCallbackHolder(this);
            view.taskScope = LifecycleOwnerKt.getLifecycleScope(this.activity);
            this.activity.getOnBackPressedDispatcher().addCallback(this.activity, view.backCallback);
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.backCallback.setEnabled(true);
            view.address = null;
            view.views.qrImage.setImageDrawable(null);
            this.overlayController.setActive(true);
            view.pendingTasks = List.of(
                    BuildersKt.launch(view.taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TvSendTask(view, null, (byte) 0)),
                    BuildersKt.launch(view.taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TvSendTask(view, null, (byte) 1)));
            view.views.backButton.requestFocus();
        }
    }

    /**
     * The videos found on tab's page: the videos panel lists those of the tab on screen, and on a
     * phone the video hint tells of them.
     */
    public final void onPageVideos(WebTab tab) {
        if (tab != shownTab()) {
            return;
        }
        List videos = tab == null ? List.of() : tab.videos;
        VideosPanelView panel = this.holder.videosPanel;
        // The panel was open on no videos: its first row takes the focus once the rows are laid out.
        Runnable focus = panel.binding.tvEmpty.hasFocus() && !videos.isEmpty()
                ? () -> panel.post(new ActionRunner(panel, (byte) 28)) : null;
        panel.items = videos;
        panel.binding.tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        panel.adapter.submitList(panel.buildAdapterItems(), focus);
        if (this.phoneUi != null && !videos.isEmpty()) {
            this.phoneUi.showVideoHint();
        }
    }

    /**
     * A page's media plays: where the built-in player takes its site's videos, the page's first video
     * plays there instead, the site's player offered in its menu.
     */
    public final void onPageMedia(WebTab tab, PlaybackInfo info) {
        if (info != null && info.isPlaying && tab == shownTab() && !tab.videos.isEmpty()
                && !this.holder.playerScreen.isShowing() && this.tabsModel.isSiteAllowed(tab.url)) {
            play((VideoRequest) tab.videos.get(0), true);
        }
    }

    /** Plays video in the built-in player; in site mode it can hand the video back to the page. */
    public final void play(VideoRequest video, boolean siteMode) {
        PlayerScreenView player = this.holder.playerScreen;
        player.showPlayer(video, siteMode, null, null);
        player.playerController.play(video, 0);
        player.attachPlayer();
    }

    /** Opens the tab menu for tab under its view in the tab strip. */
    public final void showTabMenu(WebTab tab, View anchor) {
        this.holder.tabMenu.tab = tab;
        this.holder.tabMenu.showAnchored(anchor, this.context.getResources().getDimensionPixelSize(DimenIds.ds_tab_menu_gap),
                this.holder.tabMenu.views.closeTab);
    }

    @Override
    public final void onUrlEntered(String text) {
        this.tabsModel.navigate(text);
        // The page takes focus from the address field, which then shows each tab's address.
        this.holder.contentView.requestFocus();
    }

    @Override
    public final void onCloseTab(WebTab tab) {
        this.tabsModel.closeTab(tab);
    }

    @Override
    public final void onCloseOtherTabs(WebTab tab) {
        this.tabsModel.closeOtherTabs(tab);
    }

    @Override
    public final void onNewTabToTheRight(WebTab tab) {
        this.tabsModel.openTab(AppSettings.Companion.get(this.context).getHomePageUrl(), this.tabsModel.tabs.indexOf(tab) + 1);
    }

    @Override
    public final void onMoveTab(WebTab tab, int offset) {
        this.callbacks.moveTab(tab, offset);
    }

    /** The TV find bar closed while the action bar is hidden: the page takes focus. */
    public final void onFindClosed() {
        this.holder.contentView.requestFocus();
    }

    /** The menu at the TV cursor, made on first use. */
    public CursorMenuView cursorMenu;

    /** Opens the cursor menu on what the page reported; its zoom buttons pinch the tab's page. */
    public final void showCursorMenu(MenuContext context) {
        CursorMenuView view = this.cursorMenu;
        if (view == null) {
            view = new CursorMenuView(this.activity);
            view.directionListener = (tab, zoomIn) -> {
                EngineLookup.findCursorController(((WebTab) tab).getWebEngine()).getCursorDrawerDelegate().zoom((Boolean) zoomIn);
                return Unit.INSTANCE;
            };
            addPanel(view, null);
            this.cursorMenu = view;
        }
        view.show(context);
    }

    /**
     * The cursor menu's link menu, below the cursor: the link opens in a new tab or is copied; then
     * the page has the focus again.
     */
    public final void showLinkMenu(String baseUri, String linkUri, String srcUri, String title, String altText, String textContent, int x, int y) {
        MenuAction open = MenuAction.OPEN_IN_NEW_TAB;
        MenuAction copy = MenuAction.COPY_LINK;
        List<PopupMenuItem> items = List.of(
                new PopupMenuItem(open.iconRes, this.context.getString(open.titleRes), false, null, () -> openInNewTab(linkUri), 12),
                new PopupMenuItem(copy.iconRes, this.context.getString(copy.titleRes), false, null, () -> Navigator.copyLink(this.context, textContent, linkUri), 12));
        PopupMenuView.show(this.popupMenu, currentEngine().getView(), items, this.cursorMenu.binding.moveHandle, 0, null, 0, 176);
    }

    public HistoryScreenView historyView;
    public BookmarksPanelView bookmarksPanel;
    public PopupMenuView popupMenu;
    public SettingsScreenView settingsView;
    public SettingsNavigator settingsNavigator;

    /** The tab on screen, or null. */
    public final WebTab shownTab() {
        return this.tabsModel.currentTab.value;
    }

    /** Loads url in the current tab, or in a new tab when there is none. */
    public final void openUrl(String url) {
        WebTab tab = shownTab();
        if (tab == null) {
            openInNewTab(url);
        } else {
            tab.webEngine.loadUrl(url);
        }
    }

    /** A tab's page finished loading: the visit goes into the history. */
    public final void onPageLoaded(WebTab tab) {
        HistoryStore.record(this.activity, tab.url, tab.title);
    }

    /** Adds a panel over the page, its back callback registered; the popup menu stays on top. */
    public final void addPanel(View panel, BackCallback backCallback) {
        this.holder.rootLayout.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (backCallback != null) {
            this.activity.getOnBackPressedDispatcher().addCallback(this.activity, backCallback);
        }
        if (this.popupMenu == null) {
            this.popupMenu = new PopupMenuView(this.activity);
            addPanel(this.popupMenu, null);
        }
        this.popupMenu.bringToFront();
    }

    public PhoneHistoryView phoneHistory;
    public PhoneTabSwitcher tabSwitcher;

    /** Opens the phone tab switcher, made on first use, over the page. */
    public final void showTabSwitcher() {
        PhoneTabSwitcher view = this.tabSwitcher;
        if (view == null) {
            view = new PhoneTabSwitcher(this.activity);
            view.controller = this.tabsModel;
            view.setCallback(menus());
            addPanel(view, view.backCallback);
            this.tabSwitcher = view;
        }
        view.bringToFront();
        view.show();
    }

    /** Opens the phone history panel, made on first use, on all entries newest first. */
    public final void showPhoneHistory() {
        PhoneHistoryView view = this.phoneHistory;
        if (view == null) {
            view = new PhoneHistoryView(this.activity);
            view.navigator = new Navigator(null, this, view.listAdapter);
            addPanel(view, view.backCallback);
            view.sheet = menus().getActionsSheet();
            this.phoneHistory = view;
        }
        if (view.getVisibility() != View.VISIBLE) {
            reveal(view, view.backCallback);
            view.navigator.load();
        }
    }

    /** Shows a phone panel at once over the rest, in place of a fade under way; back then hides it. */
    public static void reveal(View panel, BackCallback back) {
        panel.animate().cancel();
        panel.setAlpha(1.0f);
        panel.setTranslationY(0.0f);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        back.setEnabled(true);
    }

    /** Opens the TV history screen, made on first use, on all entries newest first; phones get the history panel. */
    public final void showHistory() {
        if (!this.tv) {
            showPhoneHistory();
            return;
        }
        HistoryScreenView view = this.historyView;
        if (view == null) {
            view = new HistoryScreenView(this.activity);
            view.navigator = new Navigator(view, this);
            view.onClosed = () -> this.holder.contentView.requestFocus();
            addPanel(view, view.backCallback);
            view.popupMenu = this.popupMenu;
            this.historyView = view;
        }
        if (!view.isOpen()) {
            view.setVisibility(View.VISIBLE);
            view.backCallback.setEnabled(true);
            view.viewHolder.etSearch.setText("");
            view.navigator.load();
            view.restoreFocus();
        }
    }

    /** The TV bookmarks panel, made on first use. */
    public final BookmarksPanelView bookmarksPanel() {
        BookmarksPanelView panel = this.bookmarksPanel;
        if (panel == null) {
            panel = new BookmarksPanelView(this.activity);
            addPanel(panel, panel.backCallback);
            panel.navigator = new BookmarksNavigator(panel, this);
            panel.popupMenu = this.popupMenu;
            this.bookmarksPanel = panel;
        }
        return panel;
    }

    /** Opens the TV bookmarks panel at the root folder; phones get the bookmarks panel. */
    public final void showBookmarks() {
        if (!this.tv) {
            showPhoneBookmarks();
            return;
        }
        BookmarksPanelView panel = bookmarksPanel();
        if (!panel.isOpen()) {
            panel.open();
        }
    }

    public PhoneBookmarksView phoneBookmarks;

    /** Opens the phone bookmarks panel, made on first use, at the root folder. */
    public final void showPhoneBookmarks() {
        PhoneBookmarksView view = this.phoneBookmarks;
        if (view == null) {
            view = new PhoneBookmarksView(this.activity);
            view.navigator = new BookmarkNavigator(view, new BookmarksViewHelper(new ObjectHolder(view, this, (byte) 11), view, (byte) 1), this);
            view.sheet = menus().getActionsSheet();
            addPanel(view, view.backCallback);
            this.phoneBookmarks = view;
        }
        view.bringToFront();
        view.navigator.open();
    }

    public PhoneSettingsView phoneSettings;

    /** Opens the TV settings screen, made on first use, at its first section; phones get the settings panel at its categories. */
    public final void showSettings() {
        if (!this.tv) {
            if (this.phoneSettings == null) {
                this.phoneSettings = new PhoneSettingsView(this.activity);
                this.phoneSettings.actionsSheet = menus().getActionsSheet();
                this.settingsNavigator = new SettingsNavigator(this);
                addPanel(this.phoneSettings, this.phoneSettings.backCallback);
            }
            this.settingsNavigator.show(this.phoneSettings);
            return;
        }
        if (this.settingsView == null) {
            this.settingsView = new SettingsScreenView(this.activity);
            this.settingsNavigator = new SettingsNavigator(this);
            addPanel(this.settingsView, this.settingsView.backCallback);
        }
        this.settingsNavigator.show(this.settingsView, this.popupMenu);
    }

    public DownloadController downloads;

    /** Downloads url: asks for what it needs, then hands it to the download service. */
    public final void download(DownloadRequest request) {
        this.downloads.handleRequest(request);
    }

    /** Starts a download that has its record already (download again, a file handed over). */
    public final void handleDownload(DownloadInfo download) {
        Pair<Object, Object> target = this.downloads.resolveTarget();
        DownloadController.Companion.startDownload(this.downloads, download, target == null ? null : (android.net.Uri) target.getFirst(),
                null, true, false, new ResolveCallback((byte) 10));
    }

    /** The download service's client; ScheduleCoroutine can wait for it to connect. */
    public final DownloadServiceClient getService() {
        return DownloadController.Companion.downloadsClient();
    }

    @Override
    public final void notifyStorageLost() {
        showMessage(DrawableIds.ic_error, this.context.getString(StringResources.download_folder_unavailable));
    }

    @Override
    public final void showMessage(int iconRes, String text) {
        NotificationPopup.show(this.holder.rootLayout, iconRes, text, false);
    }

    public DownloadsScreenView downloadsView;

    public PhoneDownloadsView phoneDownloads;

    /** The phone downloads panel, made with the screen: the snackbar stays quiet while it shows. */
    public final PhoneDownloadsView phoneDownloads() {
        PhoneDownloadsView view = this.phoneDownloads;
        if (view == null) {
            view = new PhoneDownloadsView(this.activity);
            RequestSet requests = new RequestSet(this.activity, this, LifecycleOwnerKt.getLifecycleScope(this.activity));
            requests.ui = new ObjectHolder(view, null, (byte) 11);
            requests.listener = rows -> {
                requests.show(rows);
                return Unit.INSTANCE;
            };
            view.navigator = requests;
            view.sheet = menus().getActionsSheet();
            addPanel(view, view.backCallback);
            this.phoneUi.views.downloadsView = view;
            this.phoneDownloads = view;
        }
        return view;
    }

    /** Opens the phone downloads panel on all downloads with their filter chips. */
    public final void showPhoneDownloads() {
        PhoneDownloadsView view = phoneDownloads();
        view.bringToFront();
        view.showFolder(null);
    }

    /** The TV downloads screen, made on first use. */
    public final DownloadsScreenView downloadsPanel() {
        DownloadsScreenView view = this.downloadsView;
        if (view == null) {
            view = new DownloadsScreenView(this.activity);
            addPanel(view, view.backCallback);
            view.navigator = new DownloadsNavigator(view, this);
            view.popupMenu = this.popupMenu;
            this.downloadsView = view;
        }
        return view;
    }

    /** Opens the TV downloads screen on all downloads; phones get the downloads panel. */
    public final void showDownloads() {
        if (!this.tv) {
            showPhoneDownloads();
            return;
        }
        DownloadsScreenView view = downloadsPanel();
        if (!view.isOpen()) {
            view.open();
        }
    }
}
