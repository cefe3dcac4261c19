/*
 * Decides whether to check for app updates and shows the update dialog. The constructor reads the
 * last offer time from preferences. isAutoUpdateEnabled derives the auto-check default from how
 * the app was installed. showUpdateDialog offers an available update unless
 * DownloadInstaller.isSameDay matches the stored time with now, and it stores each new offer time
 * back to preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class UpdateChecker extends ServiceHolder {
    public final AppSettings settings;
    public boolean checked;
    public final AppUpdater updateRepository;
    public Calendar lastNotifyTime;

    public UpdateChecker() {
        TVBro app = AppContextHolder.appContext;
        if (app == null) {
            Log.w("UpdateChecker", "AppContext is not initialized");
            // Without an app context the constructor logs and then throws a NullPointerException
            // through throw null, so no instance exists without settings.
            throw null;
        }
        AppSettings settings = AppSettings.Companion.get(app);
        SharedPreferences prefs = settings.prefs;

        this.settings = settings;
        this.updateRepository = new AppUpdater((byte) 6);
        Calendar calendar = null;
        if (prefs.contains("last_update_notif")) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(prefs.getLong("last_update_notif", 0L));
        } else {
            // Without a stored time the last offer counts as long ago, so a new install is offered one.
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0L);
        }
        this.lastNotifyTime = calendar;
    }

    public final boolean isAutoUpdateEnabled() {
        boolean sideloaded;
        SharedPreferences prefs = this.settings.prefs;
        Context context = AppContextHolder.appContext;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            String installSource = packageManager.getInstallerPackageName(packageName);

            // An app with no recorded installer, or one installed through the platform package
            // installer, defaults to automatic checks; a stored auto_check_updates value overrides
            // this default either way.
            sideloaded = installSource == null || "com.google.android.packageinstaller".equals(installSource);

        } else {
            Log.w("UpdateChecker", "AppContext is not initialized");
            return false;
        }

        if (prefs.getBoolean("auto_check_updates", sideloaded)) {
            return true;
        }
        return false;
    }

    public final void showUpdateDialog(MainActivity activity, boolean override) {
        Calendar now = Calendar.getInstance();
        // override skips the isSameDay gate but not the availability check below.
        if (!DownloadInstaller.isSameDay(this.lastNotifyTime, now)|| override) {
            AppUpdater updateRepository = this.updateRepository;
            if (!updateRepository.isUpdateAvailable()) {
                Log.i("UpdateChecker", "No newer version available");
                return;
            }
            // The offer time is saved before the content and version checks, so an early return
            // below still leaves lastNotifyTime and the stored preference updated.
            this.lastNotifyTime = now;
            settings.prefs.edit().putLong("last_update_notif", this.lastNotifyTime.getTimeInMillis()).apply();
            SeekTable callbacks = new SeekTable(activity, this, (byte) 9);

            DownloadInstaller updateContent = (DownloadInstaller) updateRepository.latestUpdate;
            if (updateContent == null) {
                return;
            }

            // A versionCode of 86 or below aborts; only entries whose version is above 86 go into
            // the message.
            if (updateContent.latestVersionCode <= 86) {
                Log.w("UpdateChecker", "Version less than current");
                return;
            } else {
                Iterator iterator = updateContent.entries.iterator();
                String message = "";
                while (iterator.hasNext()) {
                    ChangelogEntry update = (ChangelogEntry) iterator.next();
                    if (update.version > 86) {
                        // Each entry becomes a bold title followed by its notes with newlines
                        // turned into <br>, in list order, so Html.fromHtml renders the whole
                        // changelog in one TextView.
                        message = message + "<b>" + update.title + "</b><br>" + StringsKt.replace(update.notes, "\n", "<br>", false) + "<br>";
                    }
                }

                TextView textView = new TextView(activity);
                textView.setText(Html.fromHtml(message));
                // Adds 25dp of padding on every side; at density 2.0 that is 50 px.
                int padding = (int)(25.0f * activity.getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.new_version_dialog_title);
                // The download and settings buttons share UpdateButtonListener with kinds 0 and 1,
                // the later button uses LaterClickListener, and all three get the same callbacks
                // object.
                AlertDialog.Builder dialog = builder.setView(textView).setPositiveButton(R.string.download, new UpdateButtonListener(callbacks, (byte) 0))
                        .setNegativeButton(R.string.later, new LaterClickListener(callbacks));
                dialog.setNeutralButton(R.string.settings, new UpdateButtonListener(callbacks, (byte) 1));
                dialog.show();
            }
        }
    }
}
