package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;


/**
 * The phone screen: the phone bar with its suggestions, kept in step with the current tab. While
 * the bar is edited, back ends editing; after that, back returns focus to the page once.
 */
public final class PhoneUi {
    public final ScreenController controller;
    public final TabsModel tabsModel;
    public final PhoneBar bar;
    public final BackCallback barFlag;
    public final BackCallback editingFlag;
    public final Context context;
    public final PhoneScreenHolder views;

    public PhoneUi(ScreenController controller) {
        this.controller = controller;
        this.tabsModel = controller.tabsModel;
        MainActivity activity = controller.activity;
        ScreenHolder holder = controller.holder;
        this.bar = holder.phoneBar;
        this.bar.setCallback(new PhoneUiBarCallback(this));
        this.bar.setSuggestions(new AddressSuggestions(LifecycleOwnerKt.getLifecycleScope(activity), holder.suggestionsView,
                AppSettings.Companion.get(activity)), holder.suggestionsView);
        this.barFlag = new BackCallback(this, (byte) 1);
        this.editingFlag = new BackCallback(this.bar, (byte) 0);
        activity.getOnBackPressedDispatcher().addCallback(activity, this.barFlag);
        activity.getOnBackPressedDispatcher().addCallback(activity, this.editingFlag);
        this.context = activity;
        PhoneSnackbar snackbar = new PhoneSnackbar(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.rootLayout.addView(snackbar, params);
        this.views = new PhoneScreenHolder(null, snackbar);
    }

    /**
     * Shows the current page's host, or the search prompt on the home page or without a tab, and
     * the tab count.
     */
    public final void update() {
        WebTab tab = this.tabsModel.currentTab.value;
        String url = tab == null ? "" : tab.url;
        this.bar.url = url;
        this.bar.siteMode = url.length() == 0 || url.equals(AppSettings.Companion.get(this.controller.context).getHomePageUrl());
        String host = Uri.parse(url).getHost();
        this.bar.views.hostText.setText(host == null ? url : host);
        WordImageButton.showLoading(this.bar.views.refreshButton, tab != null && tab.loading, StringResources.refresh_page);
        this.bar.updateViews();
        this.bar.setTabCount(this.tabsModel.tabs.size());
    }
}
