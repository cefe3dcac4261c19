/*
 * Stand-in for GeckoView's web extension types, which no registry serves. It runs no extension
 * script: a port joins the app's delegate to the end that opened it (the extension's script in a
 * browser) and carries the app's messages to that end.
 */
package org.mozilla.geckoview;

import org.json.JSONObject;

public class WebExtension {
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
}
