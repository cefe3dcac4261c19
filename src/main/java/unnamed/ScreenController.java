package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import java.util.ArrayList;

/**
 * The browser screen's logic: its tabs, and which one shows.
 */
public final class ScreenController {
    public final MainActivity activity;
    public final ScreenHolder holder;
    public final ArrayList<WebTab> tabs = new ArrayList<>();
    public WebTab currentTab;

    public ScreenController(MainActivity activity) {
        this.activity = activity;
        this.holder = new ScreenHolder(activity);
    }

    /** Opens url in a new tab of the active engine, which becomes the current tab. */
    public final void openInNewTab(String url) {
        WebTab tab = new WebTab(url);
        WebEngine engine = WebEngineRegistry.active.engine.create(tab);
        tab.webEngine = engine;
        engine.callback = new NavigationCallback(this, tab);
        this.tabs.add(tab);
        this.currentTab = tab;
        View view = engine.getView();
        this.holder.contentView.removeAllViews();
        this.holder.contentView.addView(view);
        engine.loadUrl(url);
    }

    public final void onTabTitleChanged(WebTab tab) {
        if (tab == this.currentTab) {
            this.holder.titleView.setText(tab.title);
        }
    }
}
