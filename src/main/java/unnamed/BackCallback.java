package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.sylador.tvwebbrowser.activity.main.view.AnchoredOverlayView;

import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.CursorMenuView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;
import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSettingsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSiteSheet;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;

/**
 * A back press handler, registered with the activity's dispatcher and off until enabled; kind
 * picks what back does to its owner: 0 ends the phone bar's editing, 1 turns itself off and
 * returns focus to the phone screen's page, 3 goes back in the current tab's page history, 18
 * hides a TV overlay (site panel, popup menu, tab menu), 4 steps back in the TV history screen, 5 in the TV
 * bookmarks panel, 16 keeps the TV settings screen's edits and closes it, 17 closes the send
 * screen, 24 closes the TV downloads screen, 8 closes find in page, 15 closes the built-in player.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final Object owner;
    public final byte kind;

    public BackCallback(Object owner, byte kind) {
        super(false);
        this.owner = owner;
        this.kind = kind;
    }

    /** Turns back handling on or off. */
    public final void setActive(boolean active) {
        setEnabled(active);
    }

    /** Shows view above the rest and turns this on above every callback added before: back closes it first. */
    public final void raise(View view) {
        view.bringToFront();
        remove();
        ((ComponentActivity) view.getContext()).getOnBackPressedDispatcher().addCallback(this);
        setEnabled(true);
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((PhoneBar) this.owner).stopEditing();
                return;
            case 1:
                setEnabled(false);
                ((PhoneUi) this.owner).controller.holder.contentView.requestFocus();
                return;
            case 3:
                ((TabsModel) this.owner).goBack();
                return;
            case 18:
                ((AnchoredOverlayView) this.owner).hide();
                return;
            case 19:
                ((CursorMenuView) this.owner).animate(CursorMenuAnimation.FADE_OUT);
                return;
            case 4:
                ((HistoryScreenView) this.owner).navigator.goBack();
                return;
            case 5:
                ((BookmarksPanelView) this.owner).navigator.goBack();
                return;
            case 6:
                ((PhoneBookmarksView) this.owner).navigator.goBack();
                return;
            // 7, 11 and 13 hide the phone actions sheet, main menu and site settings sheet.
            case 7:
                ((PhoneActionsSheet) this.owner).hide();
                return;
            case 11:
                ((PhoneMenuSheet) this.owner).hide();
                return;
            case 13:
                ((PhoneSiteSheet) this.owner).hide();
                return;
            case 17:
                ((TvSendScreenView) this.owner).close();
                return;
            // 10 steps back in the phone history panel, 14 closes the phone tab switcher.
            case 10:
                ((PhoneHistoryView) this.owner).navigator.goBack();
                return;
            case 14:
                ((PhoneTabSwitcher) this.owner).hide();
                return;
            case 16:
                ((SettingsScreenView) this.owner).views.rows.commitEdits();
                ((SettingsScreenView) this.owner).close();
                return;
            case 24:
                ((DownloadsScreenView) this.owner).close();
                return;
            // 9 hides the phone downloads panel; 12 steps back in the phone settings.
            case 9:
                ((PhoneDownloadsView) this.owner).hide();
                return;
            case 12:
                ((PhoneSettingsView) this.owner).navigator.goBack();
                return;
            case 8:
                ((FindInPageController) this.owner).onFindClose();
                return;
            // 15 closes the built-in player; a site's own video goes back to its page.
            case 15:
                PlayerScreenView player = (PlayerScreenView) this.owner;
                player.stopPlayback(player.siteMode ? PlayerState.SITE_PLAYER : PlayerState.BACK);
                return;
            default:
        }
    }
}
