package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.ActionBar;
import com.sylador.tvwebbrowser.activity.main.view.AddressSuggestionsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;
import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;
import com.sylador.tvwebbrowser.activity.main.view.TabMenuView;
import com.sylador.tvwebbrowser.activity.main.view.TabsView;
import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;
import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

/**
 * The views of the browser screen.
 */
public final class ScreenHolder {
    public final RelativeLayout rootLayout;
    /** Holds the current tab's page view. */
    public final FrameLayout contentView;
    /** The current page's title, in the TV action bar. */
    public final TextView titleView;
    /** The TV action bar. */
    public final ActionBar bar;
    /** The TV tab strip. */
    public final TabsView tabsView;
    public final PhoneBar phoneBar;
    public final AddressSuggestionsView suggestionsView;
    public final TabMenuView tabMenu;
    /** The find in page bars, TV and phone. */
    public final TvFindBarView findBar;
    public final PhoneFindBar phoneFindBar;
    public final TvSendScreenView sendScreen;
    /** The page's videos, and the app's own player. */
    public final VideosPanelView videosPanel;
    public final PlayerScreenView playerScreen;
    /** The popup menu over the screen, which ScreenController makes. */
    public PopupMenuView popupMenu;
    /** While h shows, a change of the screen's height lays the screen out again from a. */
    public View h, a;

    public ScreenHolder(Activity activity) {
        this.rootLayout = activity.findViewById(ViewIds.rlRoot);
        this.contentView = activity.findViewById(ViewIds.flWebViewContainer);
        this.titleView = activity.findViewById(ViewIds.tvTitle);
        this.bar = activity.findViewById(ViewIds.actionBar);
        this.tabsView = activity.findViewById(ViewIds.tabsView);
        this.phoneBar = activity.findViewById(ViewIds.phoneBar);
        this.suggestionsView = activity.findViewById(ViewIds.suggestionsView);
        this.tabMenu = activity.findViewById(ViewIds.tabMenu);
        this.findBar = activity.findViewById(ViewIds.findBar);
        this.phoneFindBar = activity.findViewById(ViewIds.phoneFindBar);
        this.sendScreen = activity.findViewById(ViewIds.sendScreen);
        this.videosPanel = activity.findViewById(ViewIds.videosPanel);
        this.playerScreen = activity.findViewById(ViewIds.playerScreen);
    }
}
