package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable chosen by kind. Kind 0 syncs app locales with the system locale service. Kind 1 runs
 * kind 2 on a new executor. Other kinds call e33.X.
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
        byte kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0: {
                int sdkInt = Build.VERSION.SDK_INT;
                // Runs only on API 33 and above, and only while the metadata holder service is not
                // enabled. Enabling it marks the sync as done.
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        u51 locales;
                        lookup: {
                            if (sdkInt >= 33) {
                                // Reads the locales from the locale service of the first delegate that has a context
                                cb delegates = l7.n;
                                xa iterator = new xa(delegates);
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        // Delegates are held weakly. Cleared ones and those with
                                        // no context are skipped.
                                        l7 delegate = (l7) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((w7) delegate).r;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    // The search stops at the first delegate with a context. If
                                    // that delegate's context has no locale service, u51.b is
                                    // used.
                                    if (localeManager != null) {
                                        LocaleList current = j1.g(localeManager);
                                        locales = new u51(new v51(current));
                                        break lookup;
                                    }
                                    break;
                                }
                                locales = u51.b;
                            } else {
                                locales = l7.j;
                                if (locales == null) {
                                    locales = u51.b;
                                }
                            }
                        }
                        // When the app has no locales set, the tags from ds0.N are pushed to the
                        // locale service.
                        if (locales.a.a.isEmpty()) {
                            String systemLocales = ds0.N(context);
                            Object localeManager1 = context.getSystemService("locale");
                            if (localeManager1 != null) {
                                LocaleList list = LocaleList.forLanguageTags(systemLocales);
                                j1.h(localeManager1, list);
                            }
                        }
                        // This is enabled last, so an exception above leaves the sync to run
                        // again. DONT_KILL_APP keeps the process alive.
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every path of kind 0, including API levels below 33.
                l7.m = true;
                break;
            }
            case 1: {
                // With zero core threads and zero keep-alive, the single worker ends once the
                // queue is empty.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        0, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>()
                );
                executor.execute(new LocaleInitTask(context, (byte) 2));
                break;
            }
            default: {
                e33.X(context, new ra((byte) 2), e33.l, false);
                break;
            }
        }
    }
}
