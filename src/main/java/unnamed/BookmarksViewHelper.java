package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;
import com.sylador.tvwebbrowser.widgets.NotificationView;

import java.util.List;

/**
 * kind 0 drives the TV bookmarks panel. Any other value drives the phone bookmarks view.
 */
public final class BookmarksViewHelper {
    public final byte kind;
    public final Object host;
    public final ViewGroup container;

    public BookmarksViewHelper(Object host, ViewGroup container, byte kind) {
        this.kind = kind;
        this.host = host;
        this.container = container;
    }

    public final void refresh() {
        byte kind = this.kind;
        ViewGroup container = this.container;
        switch (kind) {
            case 0:
                ((BookmarksPanelView) container).hide();
                return;
            default:
                ((PhoneBookmarksView) container).hide();
                return;
        }
    }

    /**
     * Returns null when there is no current tab, when the URL is null or blank, or when it is one
     * of the home page addresses. Home pages therefore cannot be offered for bookmarking.
     */
    public final PageEntry currentBookmarkEntry() {
        byte kind = this.kind;
        PageEntry entry = null;
        Object host = this.host;
        switch (kind) {
            case 0:
                WebTab browserTab = (WebTab) ((ScreenController) ((MainScreenCallbacks) host).controller).tabsModel.currentTab.value;
                if (browserTab != null) {
                    String url = browserTab.getUrl();
                    if (!(url == null || StringUtils.isBlank(url) || url.equals("https://browser.example/appcontent/home/") || url.equals("about:home"))) {
                        entry = new PageEntry(browserTab.getTitle(), url, (byte) 0);
                    }
                }
                return entry;
            default:
                WebTab browserTab2 = (WebTab) ((ScreenController) ((ObjectHolder) host).delegate).tabsModel.currentTab.value;
                if (browserTab2 != null) {
                    String url2 = browserTab2.getUrl();
                    if (!(url2 == null || StringUtils.isBlank(url2) || url2.equals("https://browser.example/appcontent/home/") || url2.equals("about:home"))) {
                        entry = new PageEntry(browserTab2.getTitle(), url2, (byte) 0);
                    }
                }
                return entry;
        }
    }

    public final void launchCurrentPageAction() {
        byte kind = this.kind;
        Object host = this.host;
        switch (kind) {
            case 0:
                ScreenController screenController = (ScreenController) ((MainScreenCallbacks) host).controller;
                DownloadInstaller.launch(screenController.tabsModel.getScope(), null, new PhoneScheduleCoroutine(screenController, null, (byte) 1), 3);
                return;
            default:
                ScreenController phoneController = (ScreenController) ((ObjectHolder) host).delegate;
                DownloadInstaller.launch(phoneController.tabsModel.getScope(), null, new PhoneScheduleCoroutine(phoneController, null, (byte) 1), 3);
                return;
        }
    }

    public final void applyState(BaseMenuItem baseMenuItem, FocusTarget downloadAction) {
        byte kind = this.kind;
        ViewGroup container = this.container;
        switch (kind) {
            case 0:
                BookmarksPanelView bookmarksPanelView = (BookmarksPanelView) container;
                int i = BookmarksPanelView.DEFAULT_MODE;
                BookmarksAdapter adapter = bookmarksPanelView.adapter;
                BookmarksPanelBinding binding = bookmarksPanelView.views;
                // A NamedItemGroup state is search mode. It shows the search bar instead of the
                // title, and the back button then ends the search.
                boolean z = baseMenuItem instanceof NamedItemGroup;
                // The search is reset only when the new state is not a search, so typing within a
                // search keeps its query.
                if (!z) {
                    bookmarksPanelView.resetSearch();
                }
                bookmarksPanelView.currentState = baseMenuItem;
                TextView textView = binding.titleText;
                View view = binding.folderButton;
                EditText editText = binding.urlInput;
                TextView textView2 = binding.subtitleText;
                View view2 = binding.searchButton;
                View view3 = binding.backButton;
                EditText editText2 = binding.nameInput;
                View view4 = binding.emptyView;
                EditText editText3 = binding.searchInput;
                View view5 = binding.menuButton;
                textView.setText((String) baseMenuItem.title);
                // 8 is View.GONE and 0 is View.VISIBLE. Without the ability to go back, the back
                // button is hidden.
                view3.setVisibility(!baseMenuItem.canGoBack ? 8 : 0);
                Context context = bookmarksPanelView.getContext();
                int i2 = StringResources.back;
                if (z) {
                    i2 = StringResources.end_search;
                }
                view3.setContentDescription(context.getString(i2));
                binding.titleText.setVisibility(!z ? 0 : 8);
                binding.searchBar.setVisibility(z ? 0 : 8);
                boolean z2 = baseMenuItem instanceof RootListState;
                view2.setVisibility(z2 ? 0 : 8);
                // The subtitle comes from the search state, a menu group or an item list. It is
                // hidden when no subtitle applies.
                String str = null;
                if (z) {
                    str = ((NamedItemGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof MenuGroup) {
                    str = ((MenuGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof ItemListState) {
                    str = ((ItemListState) baseMenuItem).subtitle;
                }
                textView2.setVisibility(str != null ? 0 : 8);
                textView2.setText(str);
                if (z2) {
                    RootListState rootState = (RootListState) baseMenuItem;
                    List list = rootState.items;
                    CurrentPageInfo pageInfo = rootState.currentPage;
                    bookmarksPanelView.showSections(true, pageInfo != null, false);
                    view5.setVisibility(0);
                    if (pageInfo != null) {
                        binding.currentPageIcon.setImageResource(pageInfo.bookmarked ? DrawableIds.ic_edit : DrawableIds.ic_favorites);
                        binding.currentPageTitle.setText(pageInfo.title);
                        binding.currentPageUrl.setText(pageInfo.url);
                    }
                    // The empty placeholder is shown only in the root state and only when its list
                    // is empty.
                    view4.setVisibility(list.isEmpty() ? 0 : 8);
                    adapter.items = list;
                    adapter.observable.notifyChanged();
                } else if (baseMenuItem instanceof PlainListState) {
                    bookmarksPanelView.showSections(true, false, false);
                    view5.setVisibility(8);
                    view4.setVisibility(8);
                    adapter.items = ((PlainListState) baseMenuItem).items;
                    adapter.observable.notifyChanged();
                } else if (z) {
                    bookmarksPanelView.showSections(true, false, false);
                    view5.setVisibility(8);
                    view4.setVisibility(8);
                    String obj = editText3.getText().toString();
                    NamedItemGroup namedItemGroup = (NamedItemGroup) baseMenuItem;
                    String str2 = namedItemGroup.name;
                    // The field is rewritten only when its text differs. setText would otherwise
                    // fire text watchers and move the cursor on every update.
                    if (!StringEquals.areEqual(obj, str2)) {
                        editText3.setText(str2);
                        editText3.setSelection(editText3.length());
                    }
                    adapter.items = namedItemGroup.items;
                    adapter.observable.notifyChanged();
                } else {
                    boolean z3 = baseMenuItem instanceof MenuGroup;
                    if (z3 || (baseMenuItem instanceof ItemListState)) {
                        bookmarksPanelView.showSections(true, false, false);
                        view5.setVisibility(8);
                        view4.setVisibility(8);
                        List listItems;
                        if (z3) {
                            listItems = ((MenuGroup) baseMenuItem).items;
                        } else {
                            listItems = ((ItemListState) baseMenuItem).items;
                        }
                        adapter.items = listItems;
                        adapter.observable.notifyChanged();
                    } else if (baseMenuItem instanceof MenuItemWithFlag) {
                        bookmarksPanelView.showSections(false, false, true);
                        view5.setVisibility(8);
                        MenuItemWithFlag menuItemWithFlag = (MenuItemWithFlag) baseMenuItem;
                        boolean z4 = menuItemWithFlag.isFolder;
                        editText2.setText(menuItemWithFlag.nameText);
                        // 6 is IME_ACTION_DONE and 5 is IME_ACTION_NEXT. A folder has no URL field
                        // after the name, so the keyboard offers "done".
                        editText2.setImeOptions(z4 ? 6 : 5);
                        editText.setText(menuItemWithFlag.urlText);
                        // URL and folder pickers apply to bookmarks only and are hidden when
                        // editing a folder.
                        binding.urlLabel.setVisibility(!z4 ? 0 : 8);
                        editText.setVisibility(!z4 ? 0 : 8);
                        binding.folderLabel.setVisibility(!z4 ? 0 : 8);
                        view.setVisibility(!z4 ? 0 : 8);
                        binding.folderText.setText(menuItemWithFlag.folderName);
                        binding.deleteButton.setVisibility(menuItemWithFlag.canDelete ? 0 : 8);
                    } else {
                        Logs.unreachable();
                        return;
                    }
                }
                // A pending focus action runs once and is cleared. It runs before the focus key
                // below, so the focus key has the last word.
                PendingFocus pendingFocus = bookmarksPanelView.pendingFocus;
                if (pendingFocus != null) {
                    bookmarksPanelView.pendingFocus = null;
                    pendingFocus.run();
                }
                if (baseMenuItem instanceof MenuItemWithFlag) {
                    if (StringEquals.areEqual(downloadAction.focusKey, "folder")) {
                        view.requestFocus();
                    } else {
                        editText2.requestFocus();
                        editText2.setSelection(editText2.length());
                    }
                } else if (StringEquals.areEqual(downloadAction.focusKey, "search")) {
                    // Focus is requested only when missing, so updates while typing leave focus in
                    // place.
                    if (!editText3.hasFocus()) {
                        editText3.requestFocus();
                    }
                } else if (StringEquals.areEqual(downloadAction.focusKey, "searchButton")) {
                    view2.requestFocus();
                } else if (StringEquals.areEqual(downloadAction.focusKey, "menuButton")) {
                    view5.requestFocus();
                } else {
                    // With no special focus key, focus returns to the list item by position and
                    // key.
                    bookmarksPanelView.restoreFocus(downloadAction.position, downloadAction.focusKey);
                }
                return;
            default:
                String str3 = downloadAction.focusKey;
                PhoneBookmarksView phoneBookmarksView = (PhoneBookmarksView) container;
                int i3 = PhoneBookmarksView.DEFAULT_MODE;
                BookmarksAdapter adapter2 = phoneBookmarksView.adapter;
                BookmarksViews binding2 = phoneBookmarksView.views;
                // i4 is 1 when the view was hidden or had no previous state, meaning the panel is
                // being opened. It triggers the entry animation at the end.
                int i4 = (phoneBookmarksView.getVisibility() == 0 && phoneBookmarksView.fragmentCallbacks != null) ? 0 : 1;
                boolean z5 = baseMenuItem instanceof NamedItemGroup;
                // This must be read before fragmentCallbacks is replaced on the next line. It is
                // true only when entering search from a non-search state.
                boolean z6 = z5 && !(phoneBookmarksView.fragmentCallbacks instanceof NamedItemGroup);
                phoneBookmarksView.fragmentCallbacks = baseMenuItem;
                TextView textView3 = binding2.titleText;
                EditText editText4 = binding2.urlInput;
                ScrollView scrollView = binding2.editorScroll;
                TextView textView4 = binding2.subtitleText;
                EditText editText5 = binding2.nameInput;
                EditText editText6 = binding2.searchInput;
                ImageButton imageButton = binding2.backButton;
                textView3.setText((String) baseMenuItem.title);
                // Back button icon and label: search ends the search, the editor cancels with a
                // close icon, and otherwise it is either back or close bookmarks.
                if (z5) {
                    imageButton.setImageResource(DrawableIds.ic_back);
                    imageButton.setContentDescription(phoneBookmarksView.getContext().getString(StringResources.end_search));
                } else if (baseMenuItem instanceof MenuItemWithFlag) {
                    imageButton.setImageResource(DrawableIds.ic_close);
                    Context context2 = phoneBookmarksView.getContext();
                    imageButton.setContentDescription(context2.getString(StringResources.cancel));
                } else if (baseMenuItem.canGoBack) {
                    imageButton.setImageResource(DrawableIds.ic_back);
                    Context context3 = phoneBookmarksView.getContext();
                    imageButton.setContentDescription(context3.getString(StringResources.back));
                } else {
                    imageButton.setImageResource(DrawableIds.ic_back);
                    Context context4 = phoneBookmarksView.getContext();
                    imageButton.setContentDescription(context4.getString(StringResources.close_bookmarks));
                }
                View view6 = binding2.searchButton;
                boolean z7 = baseMenuItem instanceof RootListState;
                view6.setVisibility(z7 ? 0 : 8);
                binding2.menuButton.setVisibility(z7 ? 0 : 8);
                binding2.titleText.setVisibility(!z5 ? 0 : 8);
                binding2.searchBar.setVisibility(z5 ? 0 : 8);
                String str4 = null;
                if (z5) {
                    str4 = ((NamedItemGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof MenuGroup) {
                    str4 = ((MenuGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof ItemListState) {
                    str4 = ((ItemListState) baseMenuItem).subtitle;
                }
                textView4.setVisibility(str4 != null ? 0 : 8);
                textView4.setText(str4);
                View view7 = binding2.editorButtons;
                boolean z8 = baseMenuItem instanceof MenuItemWithFlag;
                view7.setVisibility(z8 ? 0 : 8);
                RootListState rootState2 = z7 ? (RootListState) baseMenuItem : null;
                CurrentPageInfo pageInfo2 = rootState2 != null ? rootState2.currentPage : null;
                binding2.currentPageCard.setVisibility(pageInfo2 != null ? 0 : 8);
                binding2.currentPageDivider.setVisibility(pageInfo2 != null ? 0 : 8);
                binding2.listContainer.setVisibility(!z8 ? 0 : 8);
                scrollView.setVisibility(z8 ? 0 : 8);
                // The empty placeholder is shown only in the root state when its list is empty.
                binding2.emptyView.setVisibility(z7 && ((RootListState) baseMenuItem).items.isEmpty() ? 0 : 8);
                if (z7) {
                    phoneBookmarksView.hideKeyboard();
                    if (pageInfo2 != null) {
                        binding2.currentPageIcon.setImageResource(pageInfo2.bookmarked ? DrawableIds.ic_edit : DrawableIds.ic_favorites);
                        binding2.currentPageTitle.setText(pageInfo2.title);
                        binding2.currentPageUrl.setText(pageInfo2.url);
                    }
                    adapter2.submitItems(((RootListState) baseMenuItem).items);
                    phoneBookmarksView.scrollToItem(downloadAction);
                } else if (baseMenuItem instanceof PlainListState) {
                    phoneBookmarksView.hideKeyboard();
                    adapter2.submitItems(((PlainListState) baseMenuItem).items);
                    phoneBookmarksView.scrollToItem(downloadAction);
                } else if (z5) {
                    String obj2 = editText6.getText().toString();
                    NamedItemGroup namedItemGroup2 = (NamedItemGroup) baseMenuItem;
                    String str5 = namedItemGroup2.name;
                    if (!StringEquals.areEqual(obj2, str5)) {
                        editText6.setText(str5);
                        editText6.setSelection(editText6.length());
                    }
                    adapter2.submitItems(namedItemGroup2.items);
                    phoneBookmarksView.scrollToItem(downloadAction);
                    // The search field takes focus only when search was just entered, so later
                    // updates do not steal focus.
                    if (z6 && StringEquals.areEqual(str3, "search")) {
                        editText6.requestFocus();
                        editText6.post(new BookmarksViewRunnable(phoneBookmarksView, (byte) 1));
                    }
                } else {
                    boolean z9 = baseMenuItem instanceof MenuGroup;
                    if (z9 || (baseMenuItem instanceof ItemListState)) {
                        phoneBookmarksView.hideKeyboard();
                        List listItems2;
                        if (z9) {
                            listItems2 = ((MenuGroup) baseMenuItem).items;
                        } else {
                            listItems2 = ((ItemListState) baseMenuItem).items;
                        }
                        adapter2.submitItems(listItems2);
                        phoneBookmarksView.scrollToItem(downloadAction);
                    } else if (z8) {
                        MenuItemWithFlag menuItemWithFlag2 = (MenuItemWithFlag) baseMenuItem;
                        boolean z10 = menuItemWithFlag2.isFolder;
                        editText5.setText(menuItemWithFlag2.nameText);
                        editText5.setImeOptions(z10 ? 6 : 5);
                        editText4.setText(menuItemWithFlag2.urlText);
                        binding2.urlLabel.setVisibility(!z10 ? 0 : 8);
                        editText4.setVisibility(!z10 ? 0 : 8);
                        binding2.folderLabel.setVisibility(!z10 ? 0 : 8);
                        binding2.folderButton.setVisibility(!z10 ? 0 : 8);
                        binding2.folderText.setText(menuItemWithFlag2.folderName);
                        binding2.deleteButton.setVisibility(menuItemWithFlag2.canDelete ? 0 : 8);
                        // The editor always opens scrolled to the top.
                        scrollView.scrollTo(0, 0);
                        if (StringEquals.areEqual(str3, "name")) {
                            editText5.requestFocus();
                            editText5.setSelection(editText5.length());
                            // Follow-up work is deferred to the view's message queue, after the
                            // current layout pass.
                            editText5.post(new BookmarksViewRunnable(phoneBookmarksView, (byte) 2));
                        }
                    } else {
                        Logs.unreachable();
                        return;
                    }
                }
                if (i4 != 0) {
                    BackCallback backCallback = phoneBookmarksView.backCallback;
                    // The animation is skipped when the panel is already visible with its back
                    // handler enabled.
                    if (phoneBookmarksView.getVisibility() != 0 || !backCallback.isEnabled()) {
                        backCallback.setEnabled(true);
                        // Any running animation is cancelled first so it cannot override the entry
                        // animation.
                        phoneBookmarksView.animate().cancel();
                        phoneBookmarksView.setVisibility(0);
                        phoneBookmarksView.setAlpha(0.0f);
                        // Starts 5% of the height lower and fades in over 200 ms. For example, an
                        // 800 px tall view starts 40 px down.
                        phoneBookmarksView.setTranslationY(((float) phoneBookmarksView.getHeight()) * 0.05f);
                        phoneBookmarksView.animate().alpha(1.0f).translationY(0.0f).setDuration(200).start();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public final void showMessage(int i, String str) {
        byte kind = this.kind;
        Object host = this.host;
        switch (kind) {
            case 0:
                ((MainScreenCallbacks) host).showMessage(i, str);
                return;
            default:
                PhoneBookmarksView phoneBookmarksView = (PhoneBookmarksView) this.container;
                // While the phone panel is visible, the message shows inside it. Otherwise the
                // host shows it.
                if (phoneBookmarksView.getVisibility() == 0) {
                    NotificationView notificationView = NotificationView.current;
                    NotificationPopup.show(phoneBookmarksView, i, str, false);
                } else {
                    ((ObjectHolder) host).showNotification(i, str);
                }
                return;
        }
    }
}
