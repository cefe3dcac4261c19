/*
 * Drives downloads through MainActivity against files served by a loopback TestServer, and checks
 * the rows, files, notifications and started intents that result. start points the home page at a
 * served page, lets the app post notifications and builds DownloadService. It registers the
 * service's binder before setting up the activity, so the bind the activity makes reaches that
 * service, and it ends on the downloads screen. Rows are read as DownloadSnapshot items of the
 * screen's adapter, looked up by filename. Most checks poll with Wait.until because rows change
 * after the calls that cause them return. Status 1 is a running transfer, 3 a finished one and 4 a
 * failed one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;
import com.sylador.tvwebbrowser.service.downloads.DownloadService;
import com.sylador.tvwebbrowser.widgets.NotificationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

/**
 * Downloads from MainActivity on a TV (the failed one on a phone, in its downloads panel), files served on a loopback
 * server. Robolectric does not start
 * a service on bindService: the service is built with Robolectric.buildService and its binder is
 * given to the shadow application, which then connects the app's client to it. The service's
 * own startService and stopSelf are only recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class DownloadsTest {
    private TestServer server;
    private MainActivity activity;
    private DownloadsScreenView view;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TestServer();
        // commit writes synchronously, so the home page is stored before the activity is created
        // below.
        AppSettings.Companion.get(app).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), server.page("/home", "Home", "files")).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // create runs the service's onCreate, and the binder it then returns is what the shadow
        // application hands to the activity's bind.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.screen.showDownloads();
        view = activity.screen.downloadsView;
    }

    @After
    public void stop() {
        server.close();
    }

    private DownloadSnapshot row(String name) {
        // Linear search by filename where the first match wins. Null means no row exists yet, and
        // waitFor treats that as not ready.
        for (DownloadSnapshot item : view.adapter.items) {
            if (item.filename.equals(name)) {
                return item;
            }
        }
        return null;
    }

    private void waitFor(String name, Predicate<DownloadSnapshot> condition) {
        // The row is looked up again for the test, so the condition always sees the adapter's
        // latest snapshot rather than one taken when the wait began.
        Wait.until(() -> row(name) != null && condition.test(row(name)));
    }

    private DownloadViewHolder holder(String name) {
        // Robolectric does not lay views out by itself. Without this explicit 1000 by 1000 measure
        // and layout the RecyclerView has no bound children, and findViewHolderForAdapterPosition
        // returns null.
        view.list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.list.layout(0, 0, 1000, 1000);
        // A missing row gives indexOf -1, and the lookup then returns null instead of throwing.
        RecyclerView.ViewHolder holder = view.list.findViewHolderForAdapterPosition(view.adapter.items.indexOf(row(name)));
        return (DownloadViewHolder) holder;
    }

    /** Downloads a served file, by kind of type. */
    private void download(String path, String type, int size) {
        server.put(path, type, new byte[size]);
        // The request names no file, so the test expects the row to be named after the URL path
        // without its leading slash: "/a.bin" gives "a.bin".
        activity.screen.download(new DownloadRequest(server.url(path), "", null, null, null, type, null, 0L, null, false,
                null, null, null, 0));
        String name = path.substring(1);
        // Returns only once the download has finished, so callers can read its file path and lay
        // out a done row.
        waitFor(name, item -> item.status == 3);
    }

    @Test
    public void aLinkDownloadsWithProgressThenItsRowHasTheFileSize() {
        byte[] body = new byte[200_000];
        server.put("/big.bin", "application/octet-stream", body);
        // Released further down. Until then the test expects the row to stay at 100,000 of the
        // 200,000 bytes.
        CountDownLatch hold = server.hold("/big.bin");
        // Loading a binary URL in the browser starts this transfer, not a direct download call.
        activity.loadUrl(server.url("/big.bin"));
        waitFor("big.bin", item -> item.status == 1 && item.bytesReceived == 100_000);
        DownloadViewHolder running = holder("big.bin");
        // The bar runs to 1000, so 100,000 of 200,000 bytes is half, which gives 500.
        assertEquals(500, running.binding.progressBar.getProgress());
        assertEquals(View.VISIBLE, running.binding.progressBar.getVisibility());
        hold.countDown();
        waitFor("big.bin", item -> item.status == 3);
        DownloadSnapshot done = row("big.bin");
        assertEquals(200_000, done.size);
        assertEquals(200_000, new File(done.filepath).length());
        // A finished row's status text is the file size as the platform's short formatter writes
        // it for this context.
        assertEquals(Formatter.formatShortFileSize(activity, 200_000), holder("big.bin").binding.statusText.getText().toString());
        assertEquals("big.bin downloaded", NotificationView.current.getText().toString());
    }

    @Test
    @Config(qualifiers = "port")
    public void aMissingFileIsToldAsFailedOnAPhone() {
        PhoneDownloadsView panel = activity.screen.phoneDownloads;
        // The panel is hidden first, so its showing again below can only come from the snackbar's
        // action.
        panel.hide();
        Wait.until(() -> panel.getVisibility() == View.GONE);
        // The server answers this path with 404, and the failed row's status text reports that
        // code.
        server.fail("/gone.zip", 404);
        activity.screen.download(new DownloadRequest(server.url("/gone.zip"), "", null, null, null, null, null, 0L, null, false,
                null, null, null, 0));
        PhoneSnackbar snackbar = activity.screen.phoneUi.views.snackbar;
        Wait.until(() -> snackbar.getVisibility() == View.VISIBLE);
        assertEquals("gone.zip could not be downloaded", snackbar.views.tvTitle.getText().toString());
        snackbar.views.btnAction.performClick();
        // The action opens the panel, which then holds only the one failed row.
        Wait.until(() -> panel.getVisibility() == View.VISIBLE && panel.adapter.items.size() == 1 && panel.adapter.items.get(0).status == 4);
        RecyclerView list = panel.binding.itemsView;
        // Same explicit layout as in holder, here for the phone panel's own list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        DownloadViewHolder row = (DownloadViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Download failed: HTTP 404", row.binding.statusText.getText().toString());
    }

    @Test
    public void aTransferThatEndsShortOfItsAnnouncedSizeIsFailed() {
        server.put("/cut.bin", "application/octet-stream", new byte[1_000]);
        // The server announces 100,000 bytes but sends only 1,000. The transfer ends short, so the
        // row must end in status 4 and not 3.
        server.announce("/cut.bin", 100_000);
        activity.screen.download(new DownloadRequest(server.url("/cut.bin"), "", null, null, null, null, null, 0L, null, false,
                null, null, null, 0));
        waitFor("cut.bin", item -> item.status == 4);
        Wait.until(() -> "cut.bin could not be downloaded".equals(NotificationView.current.getText().toString()));
    }

    @Test
    public void anApkDownloadedToInstallHandsItselfToTheInstaller() {
        // Lets the shadow package manager report that the app may request package installs.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        DownloadInfo apk = new DownloadInfo();
        apk.url = server.put("/app.apk", "application/vnd.android.package-archive", new byte[10]);
        apk.filename = "app.apk";
        apk.operationAfterDownload = DownloadOperation.INSTALL;
        // The DownloadInfo goes straight to the download callback without a DownloadRequest.
        // INSTALL asks for the finished file to be passed on, which shows up below as a started
        // activity with the package MIME type.
        activity.screen.downloads.getMainCallback().invoke(apk);
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("app.apk", intent.getData().getLastPathSegment());
    }

    @Test
    public void aNewDownloadLeavesFocusOnTheFocusedRow() {
        download("/a.bin", "application/octet-stream", 10);
        // Focus is put on the first row before the second download adds a row. The wait expects
        // focus to stay there once the list updates.
        holder("a.bin").binding.container.requestFocus();
        download("/b.bin", "application/octet-stream", 20);
        Wait.until(() -> holder("a.bin").binding.container.isFocused());
    }

    @Test
    public void onlyWebReferersAreKeptAndNoneFromAPrivateTab() {
        server.put("/a.bin", "application/octet-stream", new byte[10]);
        // The second argument is the referer and the fifth names the file, so three downloads of
        // one URL keep separate rows.
        activity.screen.download(new DownloadRequest(server.url("/a.bin"), "https://site.example/page", null, null, "a.bin",
                null, null, 0L, null, false, null, null, null, 0));
        activity.screen.download(new DownloadRequest(server.url("/a.bin"), "file:///page", null, null, "b.bin",
                null, null, 0L, null, false, null, null, null, 0));
        // Both must finish before their stored referers are compared: the https page is kept, and
        // the file URL is stored as null.
        waitFor("a.bin", item -> item.status == 3);
        waitFor("b.bin", item -> item.status == 3);
        assertEquals("https://site.example/page", row("a.bin").referer);
        assertEquals(null, row("b.bin").referer);
        // With the private-mode flag set, even an https referer is not stored for the next
        // download.
        com.sylador.tvwebbrowser.TVBro.instance.incognito = true;
        activity.screen.download(new DownloadRequest(server.url("/a.bin"), "https://site.example/page", null, null, "c.bin",
                null, null, 0L, null, false, null, null, null, 0));
        waitFor("c.bin", item -> item.status == 3);
        assertEquals(null, row("c.bin").referer);
    }

    @Test
    public void theFiltersListOneKindOfFile() {
        download("/app.apk", "application/vnd.android.package-archive", 10);
        download("/photo.png", "image/png", 20);
        download("/notes.pdf", "application/pdf", 30);
        // Button 0 shows every kind, and each filter's button sits at 1 plus its ordinal. The
        // filtered items are read straight after the click, with no wait.
        view.filterButtons.get(1 + DownloadFilter.IMAGES.ordinal()).performClick();
        assertEquals(1, view.adapter.items.size());
        assertEquals("photo.png", view.adapter.items.get(0).filename);
        view.filterButtons.get(1 + DownloadFilter.APPS.ordinal()).performClick();
        assertEquals("app.apk", view.adapter.items.get(0).filename);
        view.filterButtons.get(0).performClick();
        assertEquals(3, view.adapter.items.size());
    }

    @Test
    public void aDoneRowOpensItsFile() {
        download("/photo.png", "image/png", 20);
        // Clicking a finished row opens its file with an ACTION_VIEW intent that carries the
        // download's MIME type.
        holder("photo.png").binding.container.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/png", intent.getType());
        assertEquals("photo.png", intent.getData().getLastPathSegment());
    }

    @Test
    public void deleteFileRemovesTheFileAndItsRow() {
        download("/notes.pdf", "application/pdf", 30);
        File file = new File(row("notes.pdf").filepath);
        assertTrue(file.exists());
        // The row's extra button opens a popup menu. Idling the main looper lets its posted work
        // run before the menu is searched.
        holder("notes.pdf").binding.extraButton.performClick();
        ShadowLooper.idleMainLooper();
        // The label comes from the activity's string resources, so the search follows the current
        // wording.
        clickMenuItem(activity.getString(StringResources.delete_file));
        Wait.until(() -> row("notes.pdf") == null);
        assertFalse(file.exists());
    }

    @Test
    public void removeFinishedWithTheirFilesWhenAsked() {
        download("/a.bin", "application/octet-stream", 10);
        download("/b.bin", "application/octet-stream", 20);
        // The finished notice comes first, so the removal's notice is the last one.
        Wait.until(() -> NotificationView.current != null && "b.bin downloaded".equals(NotificationView.current.getText().toString()));
        // The File is taken before clearing, because the row and its path are gone afterwards.
        File a = new File(row("a.bin").filepath);
        view.clearButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first check box in the dialog's view tree is taken as the option to delete files.
        CheckBox deleteFiles = findCheckBox(dialog.getWindow().getDecorView());
        deleteFiles.setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> view.adapter.items.isEmpty());
        assertFalse(a.exists());
        // Two rows were removed, though only a.bin's file is checked on disk.
        assertEquals("2 downloads removed", NotificationView.current.getText().toString());
    }

    private void clickMenuItem(String label) {
        // The label's parent is clicked, because the test relies on the menu row, not its text
        // view, handling the click.
        View item = findText(activity.screen.popupMenu, label);
        ((View) item.getParent()).performClick();
    }

    private static View findText(View root, String text) {
        // Depth-first search in child order. It returns the first TextView whose text equals the
        // label exactly, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CheckBox findCheckBox(View root) {
        // Same depth-first walk as findText, returning the first CheckBox it meets.
        if (root instanceof CheckBox) {
            return (CheckBox) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
