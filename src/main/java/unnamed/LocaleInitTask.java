/*
 * Each instance carries a Context and runs one of three start-up steps chosen by its kind byte.
 * The kind 1 path only schedules a new kind 2 instance on a fresh background thread, so in that
 * path profile writing does not run on the caller's thread.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable chosen by kind. Kind 0 syncs app locales with the system locale service. Kind 1 runs
 * kind 2 on a new executor. Other kinds write the app's baseline profile.
 */
public final class LocaleInitTask implements Runnable {
    public final byte kind;
    public final Context context;

    public LocaleInitTask(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (kind) {
            case 0: {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    // The holder service's enabled state doubles as a done marker: the block runs
                    // while the component is in its default or disabled state and ends by enabling
                    // it, so later runs skip the migration.
                    if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // The locales the app's locale service holds for this app.
                        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
                        // When the app has no locales set, the stored tags are pushed to the
                        // locale service.
                        if (locales.isEmpty()) {
                            // forLanguageTags expects a comma-separated list of language tags; the
                            // stored string is passed as read.
                            String storedLocales = AppLocalesStorage.readLocales(context);
                            Object localeManager = context.getSystemService(Context.LOCALE_SERVICE);
                            if (localeManager != null) {
                                LocaleList list = LocaleList.forLanguageTags(storedLocales);
                                ((LocaleManager) localeManager).setApplicationLocales(list);
                            }
                        }
                        // DONT_KILL_APP stops the package manager from killing the running app
                        // over this component change.
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every run of kind 0, including below API 33 where nothing is synced.
                AppLocalesStorage.frameworkSyncChecked = true;
                break;
            }
            case 1: {
                // No core threads and zero keep-alive let the single worker thread end once the
                // queue is empty, so the pool leaves no idle thread behind without a shutdown
                // call.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        0, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>()
                );
                executor.execute(new LocaleInitTask(context, (byte) 2));
                break;
            }
            default: {
                ProfileInstaller.writeProfile(context);
                break;
            }
        }
    }
}
