/*
 * Stand-in for GeckoView's session, which no registry serves. It renders nothing: loadUri fetches
 * the page over HTTP on a worker thread and reports its location, title and progress to the
 * delegates the app set, on the main thread. It keeps the session's history for goBack and
 * goForward; reload fetches the current entry again and stop drops the load in progress.
 * After a load it asks the permission delegate for what the page's script text would request
 * (location, notifications, ...) and, for getUserMedia, its camera and microphone (after the
 * Android permissions the app lacks); it focuses an autofocus text field through the text input,
 * offers an autofocus select's options as a choice prompt, asks the navigation delegate to open
 * each window.open address of its script in a new window, and its finder counts matches in the
 * page's visible text. The app's content script runs in each page
 * loaded: it connects to the app, asks the page's zoom, reports the page's video elements and
 * answers the zoom it is told; an autoplay video starts the session's media session. The app's
 * extension checks each request first, the page's and those of the scripts, images, frames and
 * style sheets it names: a request it blocks is not fetched. A refused page shows the error page
 * the navigation delegate gives; a refused resource is reported by the page's content script.
 * The app's extension serves the app's own pages, under https://browser.example/appcontent/, from
 * the app's assets (pages/, index.html for a folder); such a page's script connects through it to
 * the session's delegate for "tvbro", and what the app posts there is kept (getAppPageMessages).
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeckoSession {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final String APP_CONTENT = "https://browser.example/appcontent/";
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern HIDDEN = Pattern.compile("<(head|script|style)\\b.*?</\\1>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern VIDEO = Pattern.compile("<video\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK = Pattern.compile("<a\\b[^>]*\\bhref=\"([^\"]*)\"[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** A resource the page names: a script, image or frame's src, a style sheet's href. */
    private static final Pattern RESOURCE = Pattern.compile("<(script|img|iframe)\\b[^>]*?\\bsrc=\"([^\"]*)\""
            + "|<link\\b[^>]*?\\brel=\"stylesheet\"[^>]*?\\bhref=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern AUTOFOCUS = Pattern.compile("<(input|textarea)\\b[^>]*\\bautofocus",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SELECT = Pattern.compile("<select\\b([^>]*\\bautofocus[^>]*)>(.*?)</select>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern OPTION = Pattern.compile("<option\\b([^>]*)>([^<]*)", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALUE = Pattern.compile("\\bvalue=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern WINDOW_OPEN = Pattern.compile("window\\.open\\(\\s*['\"]([^'\"]+)['\"]");
    private static final Pattern USER_MEDIA = Pattern.compile("getUserMedia\\(([^)]*)\\)");
    /** The script calls that ask for each content permission, by its number; null: none asks. */
    private static final String[] PERMISSION_CALLS = {"navigator.geolocation", "Notification.requestPermission",
        "navigator.storage.persist", "navigator.xr", null, null, "requestMediaKeySystemAccess", null,
        "requestStorageAccess"};
    public static final int FINDER_FIND_BACKWARDS = 1;

    public interface ContentDelegate {
        default void onTitleChange(GeckoSession session, String title) {}

        /** A response that is not shown (an attachment, or a type other than a page's): a download. */
        default void onExternalResponse(GeckoSession session, WebResponse response) {}

        /** A long press on an element that has a menu (a link), at x, y of the view. */
        default void onContextMenu(GeckoSession session, int screenX, int screenY, ContextElement element) {}

        /** The element that a context menu is for: the page, the link's address and its text. */
        class ContextElement {
            public final String baseUri;
            public final String linkUri;
            public final String title;
            public final String altText;
            public final String srcUri;
            public final String textContent;

            public ContextElement(String baseUri, String linkUri, String title, String altText, String srcUri,
                    String textContent) {
                this.baseUri = baseUri;
                this.linkUri = linkUri;
                this.title = title;
                this.altText = altText;
                this.srcUri = srcUri;
                this.textContent = textContent;
            }
        }
    }

    public interface NavigationDelegate {
        int TARGET_WINDOW_CURRENT = 1;
        int TARGET_WINDOW_NEW = 2;

        /** A load the page asks for, in its window or a new one. */
        class LoadRequest {
            public final String uri;
            public final int target;
            public final boolean isRedirect;
            public final boolean hasUserGesture;

            public LoadRequest(String uri, int target, boolean isRedirect, boolean hasUserGesture) {
                this.uri = uri;
                this.target = target;
                this.isRedirect = isRedirect;
                this.hasUserGesture = hasUserGesture;
            }
        }

        /** Null lets the load go on. */
        default GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) {
            return null;
        }

        /** The session that shows a new window's uri; null: none opens. */
        default GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri) {
            return null;
        }

        default void onLocationChange(GeckoSession session, String url) {}

        default void onCanGoBack(GeckoSession session, boolean canGoBack) {}

        default void onCanGoForward(GeckoSession session, boolean canGoForward) {}

        /** A page failed to load; the answer is a data: URI of the page to show in its place, or null. */
        default GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error) {
            return null;
        }
    }

    public interface ProgressDelegate {
        default void onPageStart(GeckoSession session, String url) {}

        default void onPageStop(GeckoSession session, boolean success) {}

        default void onProgressChange(GeckoSession session, int progress) {}
    }

    public interface PermissionDelegate {
        int PERMISSION_GEOLOCATION = 0;
        int PERMISSION_DESKTOP_NOTIFICATION = 1;
        int PERMISSION_PERSISTENT_STORAGE = 2;
        int PERMISSION_XR = 3;
        int PERMISSION_AUTOPLAY_INAUDIBLE = 4;
        int PERMISSION_AUTOPLAY_AUDIBLE = 5;
        int PERMISSION_MEDIA_KEY_SYSTEM_ACCESS = 6;
        int PERMISSION_TRACKING = 7;
        int PERMISSION_STORAGE_ACCESS = 8;
        int VALUE_ALLOW = 1;
        int VALUE_DENY = 2;
        int VALUE_PROMPT = 3;

        interface Callback {
            void grant();

            void reject();
        }

        /** A page's request for one permission; value holds the answer once given. */
        class ContentPermission {
            public final String uri;
            public final int permission;
            public int value = VALUE_PROMPT;

            public ContentPermission(String uri, int permission) {
                this.uri = uri;
                this.permission = permission;
            }
        }

        /** A camera (source 0), screen (1) or microphone (2) a page may use. */
        class MediaSource {
            public static final int SOURCE_CAMERA = 0;
            public static final int SOURCE_SCREEN = 1;
            public static final int SOURCE_MICROPHONE = 2;
            public static final int SOURCE_AUDIOCAPTURE = 3;
            public static final int SOURCE_OTHER = 4;

            public final String id;
            public final String name;
            public final int source;

            public MediaSource(String id, String name, int source) {
                this.id = id;
                this.name = name;
                this.source = source;
            }
        }

        interface MediaCallback {
            void grant(MediaSource video, MediaSource audio);

            void reject();
        }

        default void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback) {
            callback.reject();
        }

        default GeckoResult<Integer> onContentPermissionRequest(GeckoSession session, ContentPermission permission) {
            return GeckoResult.fromValue(VALUE_PROMPT);
        }

        default void onMediaPermissionRequest(GeckoSession session, String uri, MediaSource[] video,
                MediaSource[] audio, MediaCallback callback) {
            callback.reject();
        }
    }

    public interface PromptDelegate {
        /** The answer to a prompt: the ids chosen, none when it was dismissed. */
        class PromptResponse {
            public final String[] ids;

            PromptResponse(String[] ids) {
                this.ids = ids;
            }
        }

        /** A select element's options: a menu (1), a single (2) or a multiple (3) choice. */
        class ChoicePrompt {
            public static final int TYPE_MENU = 1;
            public static final int TYPE_SINGLE = 2;
            public static final int TYPE_MULTIPLE = 3;
            public final String title;
            public final int type;
            public final Choice[] choices;

            public ChoicePrompt(String title, int type, Choice[] choices) {
                this.title = title;
                this.type = type;
                this.choices = choices;
            }

            public static class Choice {
                public final String id;
                public final String label;
                public final boolean selected;

                public Choice(String id, String label, boolean selected) {
                    this.id = id;
                    this.label = label;
                    this.selected = selected;
                }
            }

            public PromptResponse confirm(Choice choice) {
                return new PromptResponse(new String[] {choice.id});
            }

            public PromptResponse confirm(String[] ids) {
                return new PromptResponse(ids);
            }

            public PromptResponse dismiss() {
                return new PromptResponse(new String[0]);
            }
        }

        default GeckoResult<PromptResponse> onChoicePrompt(GeckoSession session, ChoicePrompt prompt) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
    }

    /** Told when a text field gains (reason 0) or loses (1) focus and when to show the keyboard. */
    public interface TextInputDelegate {
        int RESTART_REASON_FOCUS = 0;
        int RESTART_REASON_BLUR = 1;

        default void restartInput(GeckoSession session, int reason) {}

        default void showSoftInput(GeckoSession session) {}

        default void hideSoftInput(GeckoSession session) {}

        default void updateSelection(GeckoSession session, int selStart, int selEnd, int compositionStart,
                int compositionEnd) {}

        default void updateExtractedText(GeckoSession session, ExtractedTextRequest request, ExtractedText text) {}

        default void updateCursorAnchorInfo(GeckoSession session, CursorAnchorInfo info) {}
    }

    /** The session's text input; without a delegate of the app's, the keyboard shows on its view. */
    public final class SessionTextInput {
        private View mView;
        private TextInputDelegate mDelegate;
        private final TextInputDelegate mDefault = new TextInputDelegate() {
            @Override
            public void showSoftInput(GeckoSession session) {
                if (mView != null) {
                    mView.requestFocus();
                    imm().showSoftInput(mView, 0);
                }
            }

            @Override
            public void hideSoftInput(GeckoSession session) {
                if (mView != null) {
                    imm().hideSoftInputFromWindow(mView.getWindowToken(), 0);
                }
            }
        };

        private InputMethodManager imm() {
            return (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        public View getView() {
            return mView;
        }

        public void setView(View view) {
            mView = view;
        }

        public TextInputDelegate getDelegate() {
            return mDelegate != null ? mDelegate : mDefault;
        }

        public void setDelegate(TextInputDelegate delegate) {
            mDelegate = delegate;
        }
    }

    public static class FinderResult {
        public final String searchString;
        public final int current;
        public final int total;
        public final boolean found;

        FinderResult(String searchString, int current, int total) {
            this.searchString = searchString;
            this.current = current;
            this.total = total;
            this.found = total > 0;
        }
    }

    /** Finds text in the page as shown, ignoring case; at most 1000 matches are counted. */
    public final class SessionFinder {
        private String mQuery;
        private int mCurrent;

        /** The same string again moves to the next match (the previous one backwards), wrapping. */
        public GeckoResult<FinderResult> find(String searchString, int flags) {
            String query = searchString == null ? (mQuery == null ? "" : mQuery) : searchString;
            int total = count(visibleText(), query.toLowerCase(Locale.ROOT));
            boolean backwards = (flags & FINDER_FIND_BACKWARDS) != 0;
            if (!query.equals(mQuery) || mCurrent == 0) {
                mCurrent = backwards ? total : Math.min(total, 1);
            } else if (total > 0) {
                mCurrent = backwards ? (mCurrent == 1 ? total : mCurrent - 1) : mCurrent % total + 1;
            }
            mQuery = query;
            return GeckoResult.fromValue(new FinderResult(query, mCurrent, total));
        }

        public void clear() {
            mQuery = null;
            mCurrent = 0;
        }

        private int count(String text, String query) {
            int total = 0;
            for (int i = query.isEmpty() ? -1 : text.indexOf(query); i >= 0 && total < 1000;
                    i = text.indexOf(query, i + query.length())) {
                total++;
            }
            return total;
        }
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private GeckoRuntime mRuntime;
    private ContentDelegate mContentDelegate;
    private NavigationDelegate mNavigationDelegate;
    private ProgressDelegate mProgressDelegate;
    private PermissionDelegate mPermissionDelegate;
    private PromptDelegate mPromptDelegate;
    private final SessionTextInput mTextInput = new SessionTextInput();
    private final SessionFinder mFinder = new SessionFinder();
    private final ArrayList<PermissionDelegate.ContentPermission> mPermissions = new ArrayList<>();
    private boolean mInputFocused;
    private String[] mChosen;
    private PermissionDelegate.MediaSource[] mMediaGrant;
    private WebExtension.MessageDelegate mContentScript;
    private String mContentScriptApp;
    private WebExtension.Port mContentPort;
    private WebExtension.MessageDelegate mAppPageScript;
    private WebExtension.Port mAppPagePort;
    private final ArrayList<Object> mAppPageMessages = new ArrayList<>();
    private MediaSession.Delegate mMediaDelegate;
    private MediaSession mMediaSession;
    private final SessionController mExtensions = new SessionController();
    /** Counts loads, so a page that finishes after a newer load began reports nothing. */
    private int mLoadId;
    private String mPageText = "";
    private final ArrayList<String> mHistory = new ArrayList<>();
    private int mIndex = -1;

    public void open(GeckoRuntime runtime) {
        mRuntime = runtime;
    }

    /** Set once the compositor can draw the session's page. */
    public boolean compositorReady;

    public void onCompositorReady() {
        compositorReady = true;
    }

    public GeckoDisplay acquireDisplay() {
        return new GeckoDisplay(this);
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

    public void setPermissionDelegate(PermissionDelegate delegate) {
        mPermissionDelegate = delegate;
    }

    public PermissionDelegate getPermissionDelegate() {
        return mPermissionDelegate;
    }

    public void setPromptDelegate(PromptDelegate delegate) {
        mPromptDelegate = delegate;
    }

    public PromptDelegate getPromptDelegate() {
        return mPromptDelegate;
    }

    public void setMediaSessionDelegate(MediaSession.Delegate delegate) {
        mMediaDelegate = delegate;
    }

    public MediaSession.Delegate getMediaSessionDelegate() {
        return mMediaDelegate;
    }

    public SessionController getWebExtensionController() {
        return mExtensions;
    }

    /** Where the extension's scripts in this session's pages connect. */
    public final class SessionController {
        public void setMessageDelegate(WebExtension extension, WebExtension.MessageDelegate delegate, String nativeApp) {
            if (nativeApp.equals("tvbro")) {
                mAppPageScript = delegate;
                return;
            }
            mContentScript = delegate;
            mContentScriptApp = nativeApp;
        }
    }

    public SessionTextInput getTextInput() {
        return mTextInput;
    }

    public SessionFinder getFinder() {
        return mFinder;
    }

    /** The content permissions the pages asked for and were answered, in order. */
    public List<PermissionDelegate.ContentPermission> getContentPermissions() {
        return mPermissions;
    }

    /** The option ids the page's autofocus select holds after its prompt; null until one is picked. */
    public String[] getChosen() {
        return mChosen;
    }

    /** The camera and microphone the page's getUserMedia got (either may be null); none when refused. */
    public PermissionDelegate.MediaSource[] getMediaGrant() {
        return mMediaGrant;
    }

    /** String results of Gecko's calls reach the app as Gecko sent them. */
    public static Object a(String value) {
        return value;
    }

    public static Object b(String value) {
        return value;
    }

    public static Object l(String value) {
        return value;
    }

    public static GeckoResult<WebResponse> m(WebResponse response) {
        return GeckoResult.fromValue(response);
    }

    /** The page's text as shown: without head, scripts, styles and tags. */
    private String visibleText() {
        String body = HIDDEN.matcher(mPageText).replaceAll(" ");
        return Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString().toLowerCase(Locale.ROOT);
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
        // The app's extension checks the page first, once the extensions that started with it are ready.
        mMain.post(() -> {
            if (id == mLoadId && mRuntime != null && mRuntime.getWebExtensionController().blocks(uri, "main_frame", null)) {
                refuse(id, uri);
            } else if (id == mLoadId) {
                fetchPage(id, uri);
            }
        });
    }

    private void fetchPage(int id, String uri) {
        LOADER.execute(() -> {
            String text = null;
            try {
                text = fetch(uri);
            } catch (ExternalResponse external) {
                mMain.post(() -> finishExternal(id, external.response));
                return;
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
        mFinder.clear();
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
        askPermissions(uri);
        askMedia(uri);
        promptChoice(id);
        openWindows(uri);
        runContentScript(uri);
        requestResources(uri);
        connectAppPage(uri);
        focusInput(AUTOFOCUS.matcher(mPageText).find());
    }

    /**
     * The content script of a new page replaces the old page's: the old port disconnects and the
     * old media session ends. The new one asks the page's zoom and reports its videos.
     */
    private void runContentScript(String uri) {
        if (mContentPort != null && mContentPort.getDelegate() != null) {
            mContentPort.getDelegate().onDisconnect(mContentPort);
        }
        mContentPort = null;
        if (mMediaSession != null && mMediaDelegate != null) {
            mMediaDelegate.onDeactivated(this, mMediaSession);
        }
        mMediaSession = null;
        if (mContentScript == null) {
            return;
        }
        WebExtension.Port port = new WebExtension.Port(mContentScriptApp, new WebExtension.PortDelegate() {
            @Override
            public void onPortMessage(Object message, WebExtension.Port from) {
                JSONObject zoom = ((JSONObject) message).optJSONObject("pageZoom");
                if (zoom != null && from.getDelegate() != null) {
                    int applied = zoom.optInt("zoom", 100);
                    from.getDelegate().onPortMessage("{\"zoomReply\":" + applied + ",\"zoomedIn\":" + (applied > 100) + "}", from);
                }
            }
        });
        mContentPort = port;
        mContentScript.onConnect(port);
        WebExtension.PortDelegate app = port.getDelegate();
        if (app == null) {
            return;
        }
        try {
            app.onPortMessage(new JSONObject().put("pageZoomRequest", uri).toString(), port);
            JSONArray videos = new JSONArray();
            boolean autoplay = false;
            Matcher video = VIDEO.matcher(mPageText);
            while (video.find()) {
                Matcher src = SRC.matcher(video.group(1));
                if (src.find()) {
                    videos.put(new JSONObject().put("url", new URL(new URL(uri), src.group(1)).toString()).put("element", true));
                    autoplay |= video.group(1).toLowerCase(Locale.ROOT).contains("autoplay");
                }
            }
            if (videos.length() > 0 && port.getDelegate() == app) {
                Matcher title = TITLE.matcher(mPageText);
                app.onPortMessage(new JSONObject().put("videos", videos).put("page", uri)
                        .put("title", title.find() ? title.group(1).trim() : "").toString(), port);
            }
            if (autoplay && mMediaDelegate != null) {
                mMediaSession = new MediaSession(this);
                mMediaDelegate.onActivated(this, mMediaSession);
                mMediaDelegate.onPlay(this, mMediaSession);
            }
        } catch (JSONException | java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new page disconnects the port of the app's page before it; an app page's script connects anew. */
    private void connectAppPage(String uri) {
        if (mAppPagePort != null && mAppPagePort.getDelegate() != null) {
            mAppPagePort.getDelegate().onDisconnect(mAppPagePort);
        }
        mAppPagePort = null;
        mAppPageMessages.clear();
        if (mAppPageScript != null && uri.startsWith(APP_CONTENT)) {
            mAppPagePort = new WebExtension.Port("tvbro", new WebExtension.PortDelegate() {
                @Override
                public void onPortMessage(Object message, WebExtension.Port port) {
                    mAppPageMessages.add(message);
                }
            });
            mAppPageScript.onConnect(mAppPagePort);
        }
    }

    /** What the app posted to its page shown now, in order. */
    public List<Object> getAppPageMessages() {
        return mAppPageMessages;
    }

    /**
     * A long press at x, y of the view, height px high. Nothing is laid out: the page's links share
     * its height in the order they come, and the one at y goes to the content delegate's
     * onContextMenu with its address and text. Elsewhere than on a link there is no menu.
     */
    void onLongPress(int x, int y, int height) {
        ArrayList<String[]> links = new ArrayList<>();
        Matcher link = LINK.matcher(HIDDEN.matcher(mPageText).replaceAll(" "));
        while (link.find()) {
            links.add(new String[] {link.group(1), link.group(2)});
        }
        if (links.isEmpty() || mContentDelegate == null || height <= 0) {
            return;
        }
        String[] at = links.get(Math.min(links.size() - 1, Math.max(0, y) * links.size() / height));
        String base = mHistory.get(mIndex);
        String href = resolve(base, at[0]);
        if (href != null) { // A link to no address has no menu.
            String text = Html.fromHtml(at[1], Html.FROM_HTML_MODE_LEGACY).toString().trim();
            mContentDelegate.onContextMenu(this, x, y, new ContentDelegate.ContextElement(base, href, null, null, null, text));
        }
    }

    /** address resolved against the page at base; null for one with no URL form (about:, data:, ...). */
    private static String resolve(String base, String address) {
        try {
            return new URL(new URL(base), address).toString();
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }

    /** A page the app's extension blocked is not fetched: the navigation delegate's error page shows in its place. */
    private void refuse(int id, String uri) {
        GeckoResult<String> page = mNavigationDelegate == null ? null : mNavigationDelegate.onLoadError(this, uri,
                new WebRequestError(WebRequestError.ERROR_BLOCKED, WebRequestError.ERROR_CATEGORY_CONTENT));
        if (page == null) {
            finishLoad(id, uri, null);
        } else {
            page.accept(data -> finishLoad(id, uri, data == null ? null : Uri.decode(data.substring(data.indexOf(',') + 1))));
        }
    }

    /**
     * The page's resources in order: each the app's extension lets through is fetched (for nothing
     * but the request), each it blocks is reported to the app by the page's content script.
     */
    private void requestResources(String uri) {
        Matcher m = RESOURCE.matcher(mPageText);
        while (m.find() && mRuntime != null) {
            String tag = m.group(1) == null ? "link" : m.group(1).toLowerCase(Locale.ROOT);
            String type = tag.equals("script") ? "script" : tag.equals("img") ? "image" : tag.equals("iframe") ? "sub_frame" : "stylesheet";
            String url = resolve(uri, m.group(2) != null ? m.group(2) : m.group(3));
            if (url == null) {
                continue; // Not fetched over the network.
            }
            if (!mRuntime.getWebExtensionController().blocks(url, type, uri)) {
                LOADER.execute(() -> {
                    try {
                        fetch(url);
                    } catch (Exception ignored) {
                        // A resource that cannot be fetched leaves the page as it is.
                    }
                });
            } else if (mContentPort != null && mContentPort.getDelegate() != null) {
                mContentPort.getDelegate().onPortMessage("{\"blockedUrl\":" + JSONObject.quote(url) + "}", mContentPort);
            }
        }
    }

    /** A download leaves the page as it was: its entry is dropped and the load stops. */
    private void finishExternal(int id, WebResponse response) {
        if (id != mLoadId) {
            return;
        }
        mHistory.remove(mIndex--);
        if (mNavigationDelegate != null && mIndex >= 0) {
            mNavigationDelegate.onLocationChange(this, mHistory.get(mIndex));
            mNavigationDelegate.onCanGoBack(this, mIndex > 0);
            mNavigationDelegate.onCanGoForward(this, false);
        }
        if (mContentDelegate != null) {
            mContentDelegate.onExternalResponse(this, response);
        }
        if (mProgressDelegate != null) {
            mProgressDelegate.onPageStop(this, true);
        }
    }

    private static final class ExternalResponse extends Exception {
        final WebResponse response;

        ExternalResponse(WebResponse response) {
            this.response = response;
        }
    }

    /**
     * Each window.open of the page's script asks to load its address in a new window, with no user
     * gesture; allowed, the session the app gives shows it (one it opened already keeps its load).
     */
    private void openWindows(String uri) {
        Matcher open = WINDOW_OPEN.matcher(mPageText);
        while (open.find() && mNavigationDelegate != null) {
            String url = resolve(uri, open.group(1));
            if (url == null) {
                continue;
            }
            GeckoResult<AllowOrDeny> allowed = mNavigationDelegate.onLoadRequest(this,
                    new NavigationDelegate.LoadRequest(url, NavigationDelegate.TARGET_WINDOW_NEW, false, false));
            (allowed != null ? allowed : GeckoResult.fromValue(AllowOrDeny.ALLOW)).accept(answer -> {
                GeckoResult<GeckoSession> opened = answer == AllowOrDeny.ALLOW ? mNavigationDelegate.onNewSession(this, url) : null;
                if (opened != null) {
                    opened.accept(session -> {
                        if (session != null && !session.isOpen()) {
                            session.open(mRuntime);
                            session.loadUri(url);
                        }
                    });
                }
            });
        }
    }

    private void askPermissions(String uri) {
        for (int type = 0; type < PERMISSION_CALLS.length && mPermissionDelegate != null; type++) {
            if (PERMISSION_CALLS[type] != null && mPageText.contains(PERMISSION_CALLS[type])) {
                PermissionDelegate.ContentPermission permission = new PermissionDelegate.ContentPermission(uri, type);
                GeckoResult<Integer> answer = mPermissionDelegate.onContentPermissionRequest(this, permission);
                if (answer != null) {
                    answer.accept(value -> {
                        permission.value = value;
                        mPermissions.add(permission);
                    });
                }
            }
        }
    }

    /**
     * getUserMedia asks for the camera if its constraints name video, the microphone if audio. The
     * Android permissions the app lacks for them are asked first; refused, so is the page.
     */
    private void askMedia(String uri) {
        Matcher call = USER_MEDIA.matcher(mPageText);
        if (mPermissionDelegate == null || mRuntime == null || !call.find()) {
            return;
        }
        mMediaGrant = null;
        PermissionDelegate.MediaSource[] video = call.group(1).contains("video")
                ? new PermissionDelegate.MediaSource[] {new PermissionDelegate.MediaSource("camera", "Front camera", 0)} : null;
        PermissionDelegate.MediaSource[] audio = call.group(1).contains("audio")
                ? new PermissionDelegate.MediaSource[] {new PermissionDelegate.MediaSource("microphone", "", 2)} : null;
        // The first answer counts: a dialog's dismissal after its OK changes nothing.
        PermissionDelegate.MediaCallback media = new PermissionDelegate.MediaCallback() {
            @Override
            public void grant(PermissionDelegate.MediaSource camera, PermissionDelegate.MediaSource microphone) {
                mMediaGrant = mMediaGrant != null ? mMediaGrant : new PermissionDelegate.MediaSource[] {camera, microphone};
            }

            @Override
            public void reject() {
                mMediaGrant = mMediaGrant != null ? mMediaGrant : new PermissionDelegate.MediaSource[0];
            }
        };
        ArrayList<String> lacking = new ArrayList<>();
        for (String permission : new String[] {video != null ? "android.permission.CAMERA" : null,
                audio != null ? "android.permission.RECORD_AUDIO" : null}) {
            if (permission != null && mRuntime.getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(permission);
            }
        }
        if (lacking.isEmpty()) {
            mPermissionDelegate.onMediaPermissionRequest(this, uri, video, audio, media);
            return;
        }
        mPermissionDelegate.onAndroidPermissionsRequest(this, lacking.toArray(new String[0]), new PermissionDelegate.Callback() {
            @Override
            public void grant() {
                mPermissionDelegate.onMediaPermissionRequest(GeckoSession.this, uri, video, audio, media);
            }

            @Override
            public void reject() {
                media.reject();
            }
        });
    }

    /** An autofocus select offers its options; those picked become the select's, unless a newer page loaded. */
    private void promptChoice(int id) {
        Matcher select = SELECT.matcher(mPageText);
        if (mPromptDelegate == null || !select.find()) {
            return;
        }
        mChosen = null;
        ArrayList<PromptDelegate.ChoicePrompt.Choice> choices = new ArrayList<>();
        for (Matcher option = OPTION.matcher(select.group(2)); option.find(); ) {
            Matcher value = VALUE.matcher(option.group(1));
            String label = option.group(2).trim();
            choices.add(new PromptDelegate.ChoicePrompt.Choice(value.find() ? value.group(1) : label, label,
                    option.group(1).toLowerCase(Locale.ROOT).contains("selected")));
        }
        boolean multiple = select.group(1).toLowerCase(Locale.ROOT).contains("multiple");
        GeckoResult<PromptDelegate.PromptResponse> answer = mPromptDelegate.onChoicePrompt(this, new PromptDelegate.ChoicePrompt(
                null, multiple ? PromptDelegate.ChoicePrompt.TYPE_MULTIPLE : PromptDelegate.ChoicePrompt.TYPE_SINGLE,
                choices.toArray(new PromptDelegate.ChoicePrompt.Choice[0])));
        if (answer != null) {
            answer.accept(response -> {
                if (id == mLoadId && response.ids.length > 0) {
                    mChosen = response.ids;
                }
            });
        }
    }

    /** A focused text field restarts the input and shows the keyboard; losing it hides it. */
    private void focusInput(boolean focused) {
        TextInputDelegate delegate = mTextInput.getDelegate();
        if (focused) {
            delegate.restartInput(this, TextInputDelegate.RESTART_REASON_FOCUS);
            delegate.showSoftInput(this);
        } else if (mInputFocused) {
            delegate.restartInput(this, TextInputDelegate.RESTART_REASON_BLUR);
            delegate.hideSoftInput(this);
        }
        mInputFocused = focused;
    }

    /** Fetches through the proxy that the engine's preferences name, if any. */
    private static String fetch(String uri) throws Exception {
        if (uri.startsWith(APP_CONTENT)) {
            String path = "pages/" + uri.substring(APP_CONTENT.length()).replaceAll("[?#].*", "");
            try (InputStream in = GeckoRuntime.appContext().getAssets().open(path.endsWith("/") ? path + "index.html" : path)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri)
                .openConnection(GeckoPreferenceController.proxyFor(uri));
        try {
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            // An attachment, or a type that is no page (application/* other than script, XML and JSON).
            String type = connection.getContentType() == null ? "" : connection.getContentType().toLowerCase(Locale.ROOT);
            String disposition = connection.getHeaderField("Content-Disposition");
            if ((disposition != null && disposition.toLowerCase(Locale.ROOT).startsWith("attachment"))
                    || (type.startsWith("application/") && !type.contains("xml") && !type.contains("json") && !type.contains("javascript"))) {
                Map<String, String> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                throw new ExternalResponse(new WebResponse(uri, connection.getResponseCode(), headers));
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
