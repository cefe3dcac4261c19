/*
 * Keeps the phone bar's twelve views in one object whose fields are set once by the constructor
 * and never change. Other code reaches a view through the bar, as in bar.views.hostText.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.AddressEditText;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;

/**
 * The views of the phone bar.
 */
public final class PhoneBarViews {
    /**
     * The bar itself, which all the other views sit under.
     */
    public final PhoneBar root;
    public final AddressEditText addressEditText;
    public final FrameLayout pill;
    public final FrameLayout tabsButton;
    public final ImageButton backButton;
    public final ImageButton menuButton;
    /**
     * PhoneUi.update switches this button between its loading look and its refresh_page look,
     * depending on whether the current tab is loading.
     */
    public final ImageButton refreshButton;
    public final ImageButton siteButton;
    public final LinearLayout pageLayout;
    public final LinearLayout searchPromptLayout;
    /**
     * PhoneUi.update writes the page's host here, or the whole URL when Uri.parse finds no host.
     * An empty URL, meaning there is no tab, leaves the text empty.
     */
    public final TextView hostText;
    public final TextView tabCountText;

    /**
     * Arguments come in field order, and each is stored as given.
     */
    public PhoneBarViews(PhoneBar root, AddressEditText addressEditText, FrameLayout pill, FrameLayout tabsButton,
            ImageButton backButton, ImageButton menuButton, ImageButton refreshButton, ImageButton siteButton,
            LinearLayout pageLayout, LinearLayout searchPromptLayout, TextView hostText, TextView tabCountText) {
        this.root = root;
        this.addressEditText = addressEditText;
        this.pill = pill;
        this.tabsButton = tabsButton;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.refreshButton = refreshButton;
        this.siteButton = siteButton;
        this.pageLayout = pageLayout;
        this.searchPromptLayout = searchPromptLayout;
        this.hostText = hostText;
        this.tabCountText = tabCountText;
    }
}
