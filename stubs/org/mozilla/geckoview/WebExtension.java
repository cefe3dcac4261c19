/*
 * Stand-in for GeckoView's web extension types, which no registry serves. It runs no extension
 * script: a port joins the app's delegate to the end that opened it (the extension's script in a
 * browser) and carries the app's messages to that end. An extension's background script connects
 * to the app as soon as the app sets its message delegate, as the app's script does when it starts;
 * it plays the app's request check there: once the app's config says to check pages, it asks the
 * app whether each request is blocked (onBeforeRequest) and reads the answer (onResolveRequest).
 */
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebExtension {
    public final String location;
    public final String id;
    public final MetaData metaData;

    public WebExtension(String location, String id, MetaData metaData) {
        this.location = location;
        this.id = id;
        this.metaData = metaData;
    }

    public static class MetaData {
        public final String description;

        public MetaData(String description) {
            this.description = description;
        }
    }

    /** Who sent a message: the extension, from its background script or a page's. */
    public static class MessageSender {
        public final WebExtension webExtension;

        public MessageSender(WebExtension webExtension) {
            this.webExtension = webExtension;
        }
    }

    /** Receives the ports a script opens to nativeApp and the messages it sends there. */
    public interface MessageDelegate {
        default void onConnect(Port port) {}

        default GeckoResult<Object> onMessage(String nativeApp, Object message, MessageSender sender) {
            return null;
        }
    }

    /** The background script's ports to the app by native app name, those the app asks to check pages, the answers. */
    private final Map<String, Port> mPorts = new HashMap<>();
    private final Set<Port> mChecking = new HashSet<>();
    private final Map<Object, Boolean> mAnswers = new HashMap<>();
    private int mRequestId;

    /** The background script connects to nativeApp and reads the app's config and answers there. */
    public void setMessageDelegate(MessageDelegate delegate, String nativeApp) {
        mChecking.remove(mPorts.remove(nativeApp));
        if (delegate != null) {
            Port port = new Port(nativeApp, new PortDelegate() {
                @Override
                public void onPortMessage(Object message, Port port) {
                    JSONObject json = (JSONObject) message;
                    JSONObject data = json.optJSONObject("data");
                    if (json.optBoolean("checkPages")) {
                        mChecking.add(port);
                    } else if ("config".equals(json.optString("action"))) {
                        mChecking.remove(port);
                    } else if (data != null && "onResolveRequest".equals(json.optString("action"))) {
                        mAnswers.put(data.opt("requestId"), data.optBoolean("block"));
                    }
                }
            });
            mPorts.put(nativeApp, port);
            delegate.onConnect(port);
        }
    }

    /**
     * The background script's check of a request of type (main_frame, script, image, ...) for url,
     * made by the page at documentUrl (null for a main frame): true when the app answers block.
     */
    boolean blocks(String url, String type, String documentUrl) {
        for (Port port : new ArrayList<>(mChecking)) {
            if (port.getDelegate() == null) {
                continue;
            }
            Integer id = ++mRequestId;
            try {
                JSONObject details = new JSONObject().put("requestId", id).put("url", url).put("type", type);
                if (documentUrl != null) {
                    details.put("documentUrl", documentUrl).put("topUrl", documentUrl);
                }
                port.getDelegate().onPortMessage(new JSONObject().put("action", "onBeforeRequest").put("details", details), port);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (Boolean.TRUE.equals(mAnswers.remove(id))) {
                return true;
            }
        }
        return false;
    }

    /** Receives what the other end of a port sends, and its disconnection. */
    public interface PortDelegate {
        default void onPortMessage(Object message, Port port) {}

        default void onDisconnect(Port port) {}
    }

    /** One connection between the app and an extension script. */
    public static class Port {
        public final String name;
        private final PortDelegate mScript;
        private PortDelegate mDelegate;

        /** A port named name, whose messages from the app go to script. */
        public Port(String name, PortDelegate script) {
            this.name = name;
            mScript = script;
        }

        public void setDelegate(PortDelegate delegate) {
            mDelegate = delegate;
        }

        public PortDelegate getDelegate() {
            return mDelegate;
        }

        /** Sends message from the app to the script's end. */
        public void postMessage(JSONObject message) {
            mScript.onPortMessage(message, this);
        }
    }

    /** A browser or page action of the extension: its title and the page its popup shows. */
    public static class Action {
        public String title;
        public final String popupUri;

        public Action(String title, String popupUri) {
            this.title = title;
            this.popupUri = popupUri;
        }

        /** The session made for an action's popup shows the popup's page. */
        public static void a(String popupUri, GeckoSession session) {
            session.loadUri(popupUri);
        }

        /** The action takes the title its script set. */
        public static void b(Action action, String title) {
            action.title = title;
        }
    }
}
