/*
 * Links a GeckoView web extension port to the app's request filters. On construction it becomes
 * the static instance and posts a config message that says whether pages need checking. For each
 * onBeforeRequest message it checks the request details against the tracker list and then the
 * content blocker, and always replies with onResolveRequest carrying the request id and a block
 * flag. Main-frame tracker matches are also recorded in a shared cache keyed by URL.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;


import org.json.JSONObject;
import org.mozilla.geckoview.WebExtension;

public final class WebExtensionPortHandler implements WebExtension.PortDelegate {
    /**
     * Holds the most recently constructed handler, since each constructor overwrites it; volatile
     * so other threads see the newest one.
     */
    public static volatile WebExtensionPortHandler instance;
    public final WebExtension.Port port;

    public WebExtensionPortHandler(WebExtension.Port port) {
        this.port = port;
        instance = this;
        sendConfig();
    }

    /**
     * Returns false when no content blocker is registered or the url is empty. The document URL
     * falls back from documentUrl to originUrl, and the top URL falls back from topUrl to that
     * document URL, with empty strings turned into null. Example: documentUrl empty, originUrl O
     * and topUrl missing give O as both the document and the top URI.
     */
    public static boolean matchesContentBlocker(JSONObject details) {
        ContentBlocker contentBlocker = WebEngineRegistry.contentBlocker;
        if (contentBlocker != null) {
            String url = details.optString("url");
            if (url.length() != 0) {
                String type = details.optString("type");
                String documentUrl = details.optString("documentUrl");
                if (documentUrl.length() == 0) {
                    documentUrl = details.optString("originUrl");
                }
                String topUrl = null;
                if (documentUrl.length() == 0) {
                    documentUrl = null;
                }
                String topUrlValue = details.optString("topUrl");
                if (topUrlValue.length() != 0) {
                    topUrl = topUrlValue;
                }
                if (topUrl == null) {
                    topUrl = documentUrl;
                }
                Uri parsedUrl = Uri.parse(url);
                parsedUrl.getClass();
                // The type string is passed unchanged, and the main-frame flag is true only when
                // it is exactly "main_frame".
                return contentBlocker.matches(parsedUrl, type, null, Intrinsics.areEqual(type, "main_frame"), documentUrl != null ? Uri.parse(documentUrl) : null, topUrl != null ? Uri.parse(topUrl) : null);
            }
        }
        return false;
    }

    /**
     * Returns true only when the site filter exists and is enabled, the url is non-empty and match
     * returns a result.
     */
    public static boolean matchesTrackerList(JSONObject details) {
        SiteFilterStore trackerMatcher = WebEngineRegistry.siteFilter;
        if (trackerMatcher == null || !trackerMatcher.isEnabled()) {
            return false;
        }
        String url = details.optString("url");
        if (url.length() == 0) {
            return false;
        }
        boolean isMainFrame = Intrinsics.areEqual(details.optString("type"), "main_frame");
        String topUrl = details.optString("topUrl");
        Uri topUri = null;
        if (topUrl.length() == 0) {
            topUrl = null;
        }
        Uri parsedUrl = Uri.parse(url);
        parsedUrl.getClass();
        if (topUrl != null) {
            topUri = Uri.parse(topUrl);
        }
        TrackerMatch match = trackerMatcher.match(parsedUrl, isMainFrame, topUri);
        if (match == null) {
            return false;
        }
        if (isMainFrame) {
            // elapsedRealtime is a monotonic clock, so cache expiry is not affected by changes to
            // the wall clock.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ConcurrentHashMap matchCache = MatchCache.cache;
            // prune entries selected by the filter, then remember this main-frame match
            matchCache.entrySet().removeIf(entry -> ((CacheEntry) ((Map.Entry) entry).getValue()).isExpired(elapsedRealtime));
            // A later main-frame match for the same url replaces the earlier cache entry.
            matchCache.put(url, new CacheEntry(match, elapsedRealtime));
        }
        return true;
    }

    /**
     * checkPages is true when the content blocker has an engine of positive size, and otherwise
     * only when the site filter exists and is enabled.
     */
    public final void sendConfig() {
        try {
            ContentBlocker contentBlocker = WebEngineRegistry.contentBlocker;
            boolean checkPages = true;
            RuleSet engine;
            if (contentBlocker == null || (engine = contentBlocker.engineManager.engine) == null || engine.size <= 0) {
                SiteFilterStore trackerMatcher = WebEngineRegistry.siteFilter;
                if (trackerMatcher == null || !trackerMatcher.isEnabled()) {
                    checkPages = false;
                }
            }
            this.port.postMessage(new JSONObject().put("action", "config").put("checkPages", checkPages));
        } catch (Throwable throwable) {
            // JSONObject.put declares JSONException; sneakyThrow rethrows it unchanged without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @Override // org.mozilla.geckoview.WebExtension.PortDelegate
    public final void onPortMessage(Object message, WebExtension.Port port) {
        try {
            // getClass throws NullPointerException for a null message or port.
            message.getClass();
            port.getClass();
            // Messages that are not a JSONObject, or that carry another action, get no reply.
            JSONObject json = message instanceof JSONObject ? (JSONObject) message : null;
            if (json != null && Intrinsics.areEqual(json.optString("action"), "onBeforeRequest")) {
                JSONObject details = json.optJSONObject("details");
                if (details != null) {
                    Object requestId = details.opt("requestId");
                    // With no details or no requestId, no reply is sent, because the reply has to
                    // carry the id.
                    if (requestId != null) {
                        boolean block = false;
                        try {
                            // The tracker list is checked first, and the content blocker runs only
                            // when the tracker list does not match.
                            if (matchesTrackerList(details) || matchesContentBlocker(details)) {
                                block = true;
                            }
                        } catch (Exception e) {
                            Log.e("WebExtensionPortHandler", "onBeforeRequest", e);
                        } finally {
                            // always answer the request; it is blocked only on a confirmed match
                            JSONObject data = new JSONObject().put("requestId", requestId).put("block", block);
                            // The reply goes to the port the message came in on, which need not be
                            // this.port.
                            port.postMessage(new JSONObject().put("action", "onResolveRequest").put("data", data));
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // org.mozilla.geckoview.WebExtension.PortDelegate
    public final void onDisconnect(WebExtension.Port port) {
        // Only logs; the static instance is not cleared here.
        port.getClass();
        Log.d("WebExtensionPortHandler", "onDisconnect");
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
