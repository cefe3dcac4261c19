/*
 * One listener class serves every button of the phone bookmarks panel. The kind byte given at
 * construction picks the branch. Most branches hand the tap to the panel's navigator, while voice
 * search goes through the main activity and writes what was heard into the search field.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;

import kotlin.Unit;

/**
 * The phone bookmarks panel's buttons, by kind: 0 back, 1 delete the edited item, 2 the menu, 3
 * search, 4 voice search, 5 clear the search, 6 the current page, 7 the folder of the edited
 * bookmark, 8 save.
 */
public final class PhoneBookmarksClickListener implements View.OnClickListener {
    public final PhoneBookmarksView view;
    public final byte kind;

    public PhoneBookmarksClickListener(PhoneBookmarksView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PhoneBookmarksView view = this.view;
        switch (this.kind) {
            case 0:
                view.navigator.goBack();
                return;
            case 1:
                view.navigator.deleteEditing();
                return;
            case 2:
                view.navigator.showMenu();
                return;
            case 3:
                view.navigator.search("");
                return;
            case 4:
                // If listenForWords throws ActivityNotFoundException, a short
                // voice_search_not_found toast is shown instead of letting the tap fail.
                try {
                    ((MainActivity) DownloadInstaller.findActivity(view)).listenForWords("bookmarks_voice", words -> {
                        // The heard words replace whatever text the search field holds.
                        view.views.searchField.setText(words);
                        return Unit.INSTANCE;
                    });
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(view.getContext(), StringResources.voice_search_not_found, Toast.LENGTH_SHORT).show();
                }
                return;
            case 5:
                view.views.searchField.setText("");
                return;
            case 6:
                view.navigator.ui.launchCurrentPageAction();
                return;
            case 7:
                view.navigator.pickFolder();
                return;
            // Any kind not matched above, save (8) included, lands here and acts as pressing Enter
            // in the panel.
            default:
                view.onEnterPressed();
        }
    }
}
