/*
 * Routes bookmark panel operations to one of two UI variants chosen by kind. Kind 0 drives a
 * BookmarksPanelView hosted by a MainScreenCallbacks, and any other value drives a
 * PhoneBookmarksView hosted by an ObjectHolder. Host and container are cast on every call
 * according to kind, so both must match it or a ClassCastException follows. applyState renders a
 * menu state into the container's views and then places focus or starts the entry animation.
 * currentBookmarkEntry and launchCurrentPageAction reach the ScreenController behind the host to
 * work with the current tab, and showMessage picks where a notice appears.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarksViewHelper {
    /**
     * Zero selects the panel variant and every other value selects the phone variant; it also
     * fixes the types that host and container are cast to.
     */
    public final byte kind;
    /**
     * Cast to MainScreenCallbacks when kind is 0, otherwise to ObjectHolder.
     */
    public final Object host;
    /**
     * Cast to BookmarksPanelView when kind is 0, otherwise to PhoneBookmarksView.
     */
    public final ViewGroup container;

    public BookmarksViewHelper(Object host, ViewGroup container, byte kind) {
        this.kind = kind;
        this.host = host;
        this.container = container;
    }

    /**
     * Delegates to the container's own hide method; only the cast differs between the branches.
     */
    public final void hide() {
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
     * Builds a bookmark candidate from the current tab. It returns null when there is no current
     * tab, when its URL is null or blank, or when the URL is one of the two home page addresses.
     * For example, a tab at about:home yields null, while a tab on any other non-blank URL yields
     * a PageEntry with that tab's title and URL.
     */
    public final PageEntry currentBookmarkEntry() {
        PageEntry entry = null;
        Object host = this.host;
        switch (kind) {
            case 0:
                WebTab browserTab = ((ScreenController) ((MainScreenCallbacks) host).controller).tabsModel.currentTab.value;
                if (browserTab != null) {
                    String url = browserTab.getUrl();
                    // Home pages are filtered out here, so they never produce an entry.
                    if (!(url == null || StringUtils.isBlank(url) || url.equals("https://browser.example/appcontent/home/") || url.equals("about:home"))) {
                        entry = new PageEntry(browserTab.getTitle(), url, (byte) 0);
                    }
                }
                return entry;
            default:
                // Same rule as the kind 0 branch; only the path to the ScreenController differs,
                // through ObjectHolder.delegate instead of MainScreenCallbacks.controller.
                WebTab phoneTab = ((ScreenController) ((ObjectHolder) host).delegate).tabsModel.currentTab.value;
                if (phoneTab != null) {
                    String phoneUrl = phoneTab.getUrl();
                    if (!(phoneUrl == null || StringUtils.isBlank(phoneUrl) || phoneUrl.equals("https://browser.example/appcontent/home/") || phoneUrl.equals("about:home"))) {
                        entry = new PageEntry(phoneTab.getTitle(), phoneUrl, (byte) 0);
                    }
                }
                return entry;
        }
    }

    /**
     * Both branches pass the tabs model's scope and a PhoneScheduleCoroutine bound to the screen
     * controller to DownloadInstaller.launch; they differ only in how the controller is reached.
     */
    public final void launchCurrentPageAction() {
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

    /**
     * The concrete type of baseMenuItem picks the layout: RootListState, PlainListState,
     * NamedItemGroup for search, MenuGroup or ItemListState, or MenuItemWithFlag for the edit
     * form. Any other type is passed to Logs.unreachable and the method returns before focus, the
     * pending focus action or the animation is touched.
     */
    public final void applyState(BaseMenuItem baseMenuItem, FocusTarget focusTarget) {
        ViewGroup container = this.container;
        switch (kind) {
            case 0:
                BookmarksPanelView bookmarksPanelView = (BookmarksPanelView) container;
                BookmarksAdapter adapter = bookmarksPanelView.adapter;
                BookmarksPanelBinding binding = bookmarksPanelView.views;
                // A NamedItemGroup state is the search mode in both variants.
                boolean isSearch = baseMenuItem instanceof NamedItemGroup;
                // resetSearch runs for every non-search state, before currentState is replaced.
                if (!isSearch) {
                    bookmarksPanelView.resetSearch();
                }
                bookmarksPanelView.currentState = baseMenuItem;
                TextView titleView = binding.titleText;
                View folderButton = binding.folderButton;
                EditText urlInput = binding.urlInput;
                TextView subtitleView = binding.subtitleText;
                View searchButton = binding.searchButton;
                View backButton = binding.backButton;
                EditText nameInput = binding.nameInput;
                View emptyView = binding.emptyView;
                EditText searchInput = binding.searchInput;
                View menuButton = binding.menuButton;
                titleView.setText((String) baseMenuItem.title);
                // Without the ability to go back, the back button is hidden.
                backButton.setVisibility(!baseMenuItem.canGoBack ? View.GONE : View.VISIBLE);
                Context context = bookmarksPanelView.getContext();
                int backLabel = StringResources.back;
                // While searching, the back button ends the search, so its spoken description
                // changes to match.
                if (isSearch) {
                    backLabel = StringResources.end_search;
                }
                backButton.setContentDescription(context.getString(backLabel));
                binding.titleText.setVisibility(!isSearch ? View.VISIBLE : View.GONE);
                binding.searchBar.setVisibility(isSearch ? View.VISIBLE : View.GONE);
                boolean isRoot = baseMenuItem instanceof RootListState;
                // The search button is offered only at the root list.
                searchButton.setVisibility(isRoot ? View.VISIBLE : View.GONE);
                // The subtitle comes from a search, group or item list state. Other states have
                // none, so the view is hidden and setText(null) clears any old text.
                String subtitle = null;
                if (isSearch) {
                    subtitle = ((NamedItemGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof MenuGroup) {
                    subtitle = ((MenuGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof ItemListState) {
                    subtitle = ((ItemListState) baseMenuItem).subtitle;
                }
                subtitleView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
                subtitleView.setText(subtitle);
                if (isRoot) {
                    RootListState rootState = (RootListState) baseMenuItem;
                    List list = rootState.items;
                    CurrentPageInfo pageInfo = rootState.currentPage;
                    // The second flag follows whether the root carries current page info. The edit
                    // form below is the only state that passes false, false, true.
                    bookmarksPanelView.showSections(true, pageInfo != null, false);
                    menuButton.setVisibility(View.VISIBLE);
                    if (pageInfo != null) {
                        // A page that is already bookmarked shows the edit icon, otherwise the
                        // favorites icon.
                        binding.currentPageIcon.setImageResource(pageInfo.bookmarked ? DrawableIds.ic_edit : DrawableIds.ic_favorites);
                        binding.currentPageTitle.setText(pageInfo.title);
                        binding.currentPageUrl.setText(pageInfo.url);
                    }
                    // The empty view appears only at a root with no items; every other list state
                    // hides it.
                    emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    // The whole list is swapped and observers are notified at once, with no
                    // per-item change events.
                    adapter.items = list;
                    adapter.observable.notifyChanged();
                } else if (baseMenuItem instanceof PlainListState) {
                    bookmarksPanelView.showSections(true, false, false);
                    menuButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    adapter.items = ((PlainListState) baseMenuItem).items;
                    adapter.observable.notifyChanged();
                } else if (isSearch) {
                    bookmarksPanelView.showSections(true, false, false);
                    menuButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // The query is written back only when it differs from the field's text, so a
                    // state produced by typing doesn't reset the text or the cursor; after a write
                    // the cursor moves to the end.
                    String shownQuery = searchInput.getText().toString();
                    NamedItemGroup namedItemGroup = (NamedItemGroup) baseMenuItem;
                    String query = namedItemGroup.name;
                    if (!Intrinsics.areEqual(shownQuery, query)) {
                        searchInput.setText(query);
                        searchInput.setSelection(searchInput.length());
                    }
                    adapter.items = namedItemGroup.items;
                    adapter.observable.notifyChanged();
                } else {
                    boolean isGroup = baseMenuItem instanceof MenuGroup;
                    if (isGroup || (baseMenuItem instanceof ItemListState)) {
                        bookmarksPanelView.showSections(true, false, false);
                        menuButton.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        List listItems;
                        if (isGroup) {
                            listItems = ((MenuGroup) baseMenuItem).items;
                        } else {
                            listItems = ((ItemListState) baseMenuItem).items;
                        }
                        adapter.items = listItems;
                        adapter.observable.notifyChanged();
                    } else if (baseMenuItem instanceof MenuItemWithFlag) {
                        // Edit form: the list section is hidden and the editor section shown.
                        bookmarksPanelView.showSections(false, false, true);
                        menuButton.setVisibility(View.GONE);
                        MenuItemWithFlag menuItemWithFlag = (MenuItemWithFlag) baseMenuItem;
                        boolean isFolder = menuItemWithFlag.isFolder;
                        nameInput.setText(menuItemWithFlag.nameText);
                        // A folder has no URL field after the name, so the keyboard offers "done".
                        nameInput.setImeOptions(isFolder ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
                        urlInput.setText(menuItemWithFlag.urlText);
                        // The URL and folder rows are hidden when a folder is edited.
                        binding.urlLabel.setVisibility(!isFolder ? View.VISIBLE : View.GONE);
                        urlInput.setVisibility(!isFolder ? View.VISIBLE : View.GONE);
                        binding.folderLabel.setVisibility(!isFolder ? View.VISIBLE : View.GONE);
                        folderButton.setVisibility(!isFolder ? View.VISIBLE : View.GONE);
                        binding.folderText.setText(menuItemWithFlag.folderName);
                        // The delete button appears only when the edited item allows deletion.
                        binding.deleteButton.setVisibility(menuItemWithFlag.canDelete ? View.VISIBLE : View.GONE);
                    } else {
                        Logs.unreachable();
                        return;
                    }
                }
                // A queued focus action runs once, after the new content is in place. It is
                // cleared before it runs, so an action that queues another one keeps that one for
                // the next call.
                PendingFocus pendingFocus = bookmarksPanelView.pendingFocus;
                if (pendingFocus != null) {
                    bookmarksPanelView.pendingFocus = null;
                    pendingFocus.run();
                }
                // In the edit form, the key "folder" focuses the folder button and any other key
                // focuses the name field with the cursor at the end. Elsewhere "search",
                // "searchButton" and "menuButton" name fixed views, and any other key goes with
                // the position to restoreFocus.
                if (baseMenuItem instanceof MenuItemWithFlag) {
                    if (Intrinsics.areEqual(focusTarget.focusKey, "folder")) {
                        folderButton.requestFocus();
                    } else {
                        nameInput.requestFocus();
                        nameInput.setSelection(nameInput.length());
                    }
                } else if (Intrinsics.areEqual(focusTarget.focusKey, "search")) {
                    // requestFocus is skipped when the search field already has focus.
                    if (!searchInput.hasFocus()) {
                        searchInput.requestFocus();
                    }
                } else if (Intrinsics.areEqual(focusTarget.focusKey, "searchButton")) {
                    searchButton.requestFocus();
                } else if (Intrinsics.areEqual(focusTarget.focusKey, "menuButton")) {
                    menuButton.requestFocus();
                } else {
                    bookmarksPanelView.restoreFocus(focusTarget.position, focusTarget.focusKey);
                }
                return;
            default:
                // The phone variant uses only the focus key for search and edit focus; list
                // positions come from scrollToItem.
                String focusKey = focusTarget.focusKey;
                PhoneBookmarksView phoneBookmarksView = (PhoneBookmarksView) container;
                BookmarksAdapter phoneAdapter = phoneBookmarksView.adapter;
                BookmarksViews phoneViews = phoneBookmarksView.views;
                // opening is 1 when the view was hidden or had no previous state, meaning the panel is
                // being opened. It triggers the entry animation at the end.
                int opening = (phoneBookmarksView.getVisibility() == View.VISIBLE && phoneBookmarksView.currentState != null) ? 0 : 1;
                boolean inSearch = baseMenuItem instanceof NamedItemGroup;
                // This must be read before currentState is replaced on the next line. It is
                // true only when entering search from a non-search state.
                boolean enteringSearch = inSearch && !(phoneBookmarksView.currentState instanceof NamedItemGroup);
                phoneBookmarksView.currentState = baseMenuItem;
                TextView titleLabel = phoneViews.titleText;
                EditText urlField = phoneViews.urlField;
                ScrollView editorScroll = phoneViews.formScroll;
                TextView subtitleLabel = phoneViews.subtitleText;
                EditText nameField = phoneViews.nameField;
                EditText searchField = phoneViews.searchField;
                ImageButton backImageButton = phoneViews.backButton;
                titleLabel.setText((String) baseMenuItem.title);
                // The back button's icon and description follow the state: end search while
                // searching, cancel with a close icon in the editor, back when canGoBack, and
                // close bookmarks otherwise.
                if (inSearch) {
                    backImageButton.setImageResource(DrawableIds.ic_back);
                    backImageButton.setContentDescription(phoneBookmarksView.getContext().getString(StringResources.end_search));
                } else if (baseMenuItem instanceof MenuItemWithFlag) {
                    backImageButton.setImageResource(DrawableIds.ic_close);
                    backImageButton.setContentDescription(phoneBookmarksView.getContext().getString(StringResources.cancel));
                } else if (baseMenuItem.canGoBack) {
                    backImageButton.setImageResource(DrawableIds.ic_back);
                    backImageButton.setContentDescription(phoneBookmarksView.getContext().getString(StringResources.back));
                } else {
                    backImageButton.setImageResource(DrawableIds.ic_back);
                    backImageButton.setContentDescription(phoneBookmarksView.getContext().getString(StringResources.close_bookmarks));
                }
                View phoneSearchButton = phoneViews.searchButton;
                boolean atRoot = baseMenuItem instanceof RootListState;
                phoneSearchButton.setVisibility(atRoot ? View.VISIBLE : View.GONE);
                // Search and menu buttons appear only at the root.
                phoneViews.menuButton.setVisibility(atRoot ? View.VISIBLE : View.GONE);
                phoneViews.titleText.setVisibility(!inSearch ? View.VISIBLE : View.GONE);
                phoneViews.searchBar.setVisibility(inSearch ? View.VISIBLE : View.GONE);
                String phoneSubtitle = null;
                if (inSearch) {
                    phoneSubtitle = ((NamedItemGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof MenuGroup) {
                    phoneSubtitle = ((MenuGroup) baseMenuItem).title;
                } else if (baseMenuItem instanceof ItemListState) {
                    phoneSubtitle = ((ItemListState) baseMenuItem).subtitle;
                }
                subtitleLabel.setVisibility(phoneSubtitle != null ? View.VISIBLE : View.GONE);
                subtitleLabel.setText(phoneSubtitle);
                View saveButton = phoneViews.saveButton;
                boolean editing = baseMenuItem instanceof MenuItemWithFlag;
                saveButton.setVisibility(editing ? View.VISIBLE : View.GONE);
                // Page info is read only from a root state; for any other state the card and its
                // divider are hidden.
                RootListState rootState2 = atRoot ? (RootListState) baseMenuItem : null;
                CurrentPageInfo phonePageInfo = rootState2 != null ? rootState2.currentPage : null;
                phoneViews.currentPageCard.setVisibility(phonePageInfo != null ? View.VISIBLE : View.GONE);
                phoneViews.currentPageDivider.setVisibility(phonePageInfo != null ? View.VISIBLE : View.GONE);
                // The item list and the editor scroll area are never visible together.
                phoneViews.itemsList.setVisibility(!editing ? View.VISIBLE : View.GONE);
                editorScroll.setVisibility(editing ? View.VISIBLE : View.GONE);
                // The empty view appears only at a root with no items.
                phoneViews.emptyView.setVisibility(atRoot && ((RootListState) baseMenuItem).items.isEmpty() ? View.VISIBLE : View.GONE);
                if (atRoot) {
                    // The root, plain list and group branches hide the keyboard, but the search
                    // and edit branches do not.
                    phoneBookmarksView.hideKeyboard();
                    if (phonePageInfo != null) {
                        phoneViews.currentPageIcon.setImageResource(phonePageInfo.bookmarked ? DrawableIds.ic_edit : DrawableIds.ic_favorites);
                        phoneViews.currentPageTitle.setText(phonePageInfo.title);
                        phoneViews.currentPageUrl.setText(phonePageInfo.url);
                    }
                    // After the items are submitted, scrollToItem positions the list from
                    // focusTarget instead of the focus-key checks the panel variant uses.
                    phoneAdapter.submitItems(((RootListState) baseMenuItem).items);
                    phoneBookmarksView.scrollToItem(focusTarget);
                } else if (baseMenuItem instanceof PlainListState) {
                    phoneBookmarksView.hideKeyboard();
                    phoneAdapter.submitItems(((PlainListState) baseMenuItem).items);
                    phoneBookmarksView.scrollToItem(focusTarget);
                } else if (inSearch) {
                    String shownText = searchField.getText().toString();
                    NamedItemGroup phoneSearchState = (NamedItemGroup) baseMenuItem;
                    String searchText = phoneSearchState.name;
                    if (!Intrinsics.areEqual(shownText, searchText)) {
                        searchField.setText(searchText);
                        searchField.setSelection(searchField.length());
                    }
                    phoneAdapter.submitItems(phoneSearchState.items);
                    phoneBookmarksView.scrollToItem(focusTarget);
                    // Focus and the posted runnable happen only when search is entered with the
                    // "search" key, so refreshing a search that is already open leaves focus
                    // alone. The runnable is queued on the field and runs after this method
                    // returns.
                    if (enteringSearch && Intrinsics.areEqual(focusKey, "search")) {
                        searchField.requestFocus();
                        searchField.post(new BookmarksViewRunnable(phoneBookmarksView, (byte) 1));
                    }
                } else {
                    boolean inGroup = baseMenuItem instanceof MenuGroup;
                    if (inGroup || (baseMenuItem instanceof ItemListState)) {
                        phoneBookmarksView.hideKeyboard();
                        List phoneListItems;
                        if (inGroup) {
                            phoneListItems = ((MenuGroup) baseMenuItem).items;
                        } else {
                            phoneListItems = ((ItemListState) baseMenuItem).items;
                        }
                        phoneAdapter.submitItems(phoneListItems);
                        phoneBookmarksView.scrollToItem(focusTarget);
                    } else if (editing) {
                        MenuItemWithFlag phoneEditState = (MenuItemWithFlag) baseMenuItem;
                        boolean editingFolder = phoneEditState.isFolder;
                        nameField.setText(phoneEditState.nameText);
                        nameField.setImeOptions(editingFolder ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
                        urlField.setText(phoneEditState.urlText);
                        phoneViews.urlLabel.setVisibility(!editingFolder ? View.VISIBLE : View.GONE);
                        urlField.setVisibility(!editingFolder ? View.VISIBLE : View.GONE);
                        phoneViews.folderLabel.setVisibility(!editingFolder ? View.VISIBLE : View.GONE);
                        phoneViews.folderButton.setVisibility(!editingFolder ? View.VISIBLE : View.GONE);
                        phoneViews.folderText.setText(phoneEditState.folderName);
                        phoneViews.deleteButton.setVisibility(phoneEditState.canDelete ? View.VISIBLE : View.GONE);
                        // The editor scrolls back to the top for every edit state.
                        editorScroll.scrollTo(0, 0);
                        // Only the "name" key focuses the name field, moves the cursor to the end
                        // and posts a runnable that runs after this call.
                        if (Intrinsics.areEqual(focusKey, "name")) {
                            nameField.requestFocus();
                            nameField.setSelection(nameField.length());
                            nameField.post(new BookmarksViewRunnable(phoneBookmarksView, (byte) 2));
                        }
                    } else {
                        Logs.unreachable();
                        return;
                    }
                }
                // The entry animation runs only when opening, and only if the view is not visible
                // or the back callback is disabled. It enables the callback, cancels any running
                // animation, and then fades in from alpha 0 while sliding up from 5% of the height
                // over 200 ms. For example, a view 1000 px high starts 50 px lower.
                if (opening != 0) {
                    BackCallback backCallback = phoneBookmarksView.backCallback;
                    if (phoneBookmarksView.getVisibility() != View.VISIBLE || !backCallback.isEnabled()) {
                        backCallback.setEnabled(true);
                        phoneBookmarksView.animate().cancel();
                        phoneBookmarksView.setVisibility(View.VISIBLE);
                        phoneBookmarksView.setAlpha(0.0f);
                        phoneBookmarksView.setTranslationY(((float) phoneBookmarksView.getHeight()) * 0.05f);
                        phoneBookmarksView.animate().alpha(1.0f).translationY(0.0f).setDuration(200).start();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Kind 0 forwards to the host. Otherwise the popup is attached to the phone bookmarks view
     * while that view is visible, and the host shows the notification while it is hidden.
     */
    public final void showMessage(int iconRes, String message) {
        Object host = this.host;
        switch (kind) {
            case 0:
                ((MainScreenCallbacks) host).showMessage(iconRes, message);
                return;
            default:
                PhoneBookmarksView phoneBookmarksView = (PhoneBookmarksView) this.container;
                if (phoneBookmarksView.getVisibility() == View.VISIBLE) {
                    NotificationPopup.show(phoneBookmarksView, iconRes, message, false);
                } else {
                    ((ObjectHolder) host).showNotification(iconRes, message);
                }
                return;
        }
    }
}
