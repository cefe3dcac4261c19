/*
 * Stand-in for GeckoView's session, which no registry serves. It renders nothing: loadUri fetches
 * the page over HTTP on a worker thread and reports its location, title and progress to the
 * delegates the app set, on the main thread. It keeps the session's history for goBack and
 * goForward; reload fetches the current entry again and stop drops the load in progress.
 */
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeckoSession {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public interface ContentDelegate {
        default void onTitleChange(GeckoSession session, String title) {}
    }

    public interface NavigationDelegate {
        default void onLocationChange(GeckoSession session, String url) {}

        default void onCanGoBack(GeckoSession session, boolean canGoBack) {}

        default void onCanGoForward(GeckoSession session, boolean canGoForward) {}
    }

    public interface ProgressDelegate {
        default void onPageStart(GeckoSession session, String url) {}

        default void onPageStop(GeckoSession session, boolean success) {}

        default void onProgressChange(GeckoSession session, int progress) {}
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private GeckoRuntime mRuntime;
    private ContentDelegate mContentDelegate;
    private NavigationDelegate mNavigationDelegate;
    private ProgressDelegate mProgressDelegate;
    /** Counts loads, so a page that finishes after a newer load began reports nothing. */
    private int mLoadId;
    private String mPageText = "";
    private final ArrayList<String> mHistory = new ArrayList<>();
    private int mIndex = -1;

    public void open(GeckoRuntime runtime) {
        mRuntime = runtime;
    }

    public boolean isOpen() {
        return mRuntime != null;
    }

    public void close() {
        mRuntime = null;
        mLoadId++;
    }

    public void setContentDelegate(ContentDelegate delegate) {
        mContentDelegate = delegate;
    }

    public ContentDelegate getContentDelegate() {
        return mContentDelegate;
    }

    public void setNavigationDelegate(NavigationDelegate delegate) {
        mNavigationDelegate = delegate;
    }

    public NavigationDelegate getNavigationDelegate() {
        return mNavigationDelegate;
    }

    public void setProgressDelegate(ProgressDelegate delegate) {
        mProgressDelegate = delegate;
    }

    public ProgressDelegate getProgressDelegate() {
        return mProgressDelegate;
    }

    /** The text of the page last loaded, as the server sent it. */
    public String getPageText() {
        return mPageText;
    }

    /** A new entry replaces those after the current one, as a link followed after going back. */
    public void loadUri(String uri) {
        while (mHistory.size() > mIndex + 1) {
            mHistory.remove(mHistory.size() - 1);
        }
        mHistory.add(uri);
        mIndex++;
        load(uri);
    }

    public void goBack() {
        if (mIndex > 0) {
            load(mHistory.get(--mIndex));
        }
    }

    public void goForward() {
        if (mIndex + 1 < mHistory.size()) {
            load(mHistory.get(++mIndex));
        }
    }

    public void reload() {
        if (mIndex >= 0) {
            load(mHistory.get(mIndex));
        }
    }

    /** The load in progress reports nothing more, except that it stopped unsuccessfully. */
    public void stop() {
        mLoadId++;
        if (mProgressDelegate != null) {
            mProgressDelegate.onPageStop(this, false);
        }
    }

    private void load(String uri) {
        final int id = ++mLoadId;
        if (mProgressDelegate != null) {
            mProgressDelegate.onPageStart(this, uri);
        }
        if (mNavigationDelegate != null) {
            mNavigationDelegate.onLocationChange(this, uri);
            mNavigationDelegate.onCanGoBack(this, mIndex > 0);
            mNavigationDelegate.onCanGoForward(this, mIndex + 1 < mHistory.size());
        }
        LOADER.execute(() -> {
            String text = null;
            try {
                text = fetch(uri);
            } catch (Exception ignored) {
                // A page that cannot be fetched stops unsuccessfully.
            }
            String page = text;
            mMain.post(() -> finishLoad(id, uri, page));
        });
    }

    private void finishLoad(int id, String uri, String text) {
        if (id != mLoadId) {
            return;
        }
        mPageText = text == null ? "" : text;
        if (mProgressDelegate != null) {
            mProgressDelegate.onProgressChange(this, 100);
        }
        if (mContentDelegate != null) {
            Matcher m = TITLE.matcher(mPageText);
            mContentDelegate.onTitleChange(this, m.find() ? m.group(1).trim() : uri);
        }
        if (mProgressDelegate != null) {
            mProgressDelegate.onPageStop(this, text != null);
        }
    }

    /** Fetches through the proxy that the engine's preferences name, if any. */
    private static String fetch(String uri) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri)
                .openConnection(GeckoPreferenceController.proxyFor(uri));
        try {
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
