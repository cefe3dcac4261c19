package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PageVideoHintView;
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
    /** Tells that the page has videos; a tap lists them. */
    public final PageVideoHintView videoHint;
    /** Fades the video hint out, then hides it (ActionRunner kind 7). */
    public final Runnable fadeVideoHint;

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
        this.videoHint = new PageVideoHintView(activity);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.ABOVE, ViewIds.phoneBar);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.rootLayout.addView(this.videoHint, hintParams);
        this.videoHint.setOnClickListener(view -> showVideos());
        this.fadeVideoHint = () -> this.videoHint.animate().alpha(0.0f).setDuration(300L)
                .withEndAction(new ActionRunner(this.videoHint, (byte) 7)).start();
    }

    /** Shows the video hint, unless the settings turn it off; it fades out after a while. */
    public final void showVideoHint() {
        PageVideoHintView hint = this.videoHint;
        if (AppSettings.Companion.get(this.context).prefs.getBoolean(SettingKey.VIDEO_HINT.name(), true)) {
            hint.animate().cancel();
            hint.removeCallbacks(this.fadeVideoHint);
            hint.setAlpha(1.0f);
            hint.setVisibility(View.VISIBLE);
            hint.postDelayed(this.fadeVideoHint, 4000L);
        }
    }

    /** The hint's tap: it hides, and the page's videos are listed at the top of the screen. */
    public final void showVideos() {
        this.videoHint.animate().cancel();
        this.videoHint.removeCallbacks(this.fadeVideoHint);
        this.videoHint.setVisibility(View.GONE);
        ScreenHolder holder = this.controller.holder;
        holder.videosPanel.showAt(this.videoHint, holder.tabsView, null);
    }

    /**
     * Shows the current page's host, or the search prompt on the home page or without a tab, and
     * the tab count.
     */
    public final void update() {
        WebTab tab = this.tabsModel.currentTab.value;
        String url = tab == null ? "" : tab.url;
        this.bar.url = url;
        this.bar.onHomePage = url.length() == 0 || url.equals(AppSettings.Companion.get(this.controller.context).getHomePageUrl());
        String host = Uri.parse(url).getHost();
        this.bar.views.hostText.setText(host == null ? url : host);
        WordImageButton.showLoading(this.bar.views.refreshButton, tab != null && tab.loading, StringResources.refresh_page);
        this.bar.updateViews();
        this.bar.setTabCount(this.tabsModel.tabs.size());
    }
}
