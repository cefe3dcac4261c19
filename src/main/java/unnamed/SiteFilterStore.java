package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * The site filter of the current profile: blocks every request of a page on a site that its
 * configuration (from configLoader) does not let through. Off while that is DISABLED.
 */
public final class SiteFilterStore {
    public final File directory;
    public final CoroutineScope scope;
    public final Function0 configLoader;
    public final Mutex mutex = MutexKt.Mutex(false);
    public volatile SiteFilterConfig config;

    public SiteFilterStore(File directory, CoroutineScope scope, Function0 configLoader) {
        this.directory = directory;
        this.scope = scope;
        this.configLoader = configLoader;
        this.config = (SiteFilterConfig) configLoader.invoke();
    }

    public final boolean isEnabled() {
        return this.config != SiteFilterConfig.DISABLED;
    }

    /** Reads the configuration again, as the settings now give it. */
    public final Object update(boolean force) {
        this.config = (SiteFilterConfig) this.configLoader.invoke();
        return Boolean.TRUE;
    }

    /** The match that blocks the request for url, or null; a request other than the main frame is judged by its page. */
    public final TrackerMatch match(Uri url, boolean isMainFrame, Uri topUri) {
        SiteFilterConfig config = this.config;
        Uri page = isMainFrame || topUri == null ? url : topUri;
        String host = page.getHost();
        if (host == null || config == SiteFilterConfig.DISABLED) {
            return null;
        }
        host = host.toLowerCase(Locale.ROOT);
        boolean listed = config.lists(host);
        return (config.block ? !listed : listed) ? new TrackerMatch(host, config.label) : null;
    }
}
