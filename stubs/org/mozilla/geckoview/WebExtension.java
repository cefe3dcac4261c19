/*
 * Stand-in for GeckoView's web extension types, which no registry serves. It runs no extension
 * script: a port joins the app's delegate to the end that opened it (the extension's script in a
 * browser) and carries the app's messages to that end. An extension's background script connects
 * to the app as soon as the app sets its message delegate, as the app's script does when it starts.
 */
package org.mozilla.geckoview;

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

    /** The background script connects to nativeApp; what the app posts there is not read. */
    public void setMessageDelegate(MessageDelegate delegate, String nativeApp) {
        if (delegate != null) {
            delegate.onConnect(new Port(nativeApp, new PortDelegate() {}));
        }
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
