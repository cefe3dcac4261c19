package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The application's shared parts: its context, a scope for its background work, the public
 * suffix list (read once, when first used) and ad blocking.
 */
public final class AppComponents {
    public final Context context;
    public final CoroutineScope scope;
    public final Lazy<PublicSuffixList> publicSuffixList;
    public ContentBlocker contentBlocker;
    /** The local SOCKS relay, while a SOCKS proxy is set. */
    public SocksServer proxyRelay;
    /** The settings kept for each site. */
    public final HostSettings hostSettings;
    /** The download service's client, made when first used. */
    public final Lazy<DownloadServiceClient> downloadsClient;
    /** The downloads that finished or failed, as the download service tells them. */
    public final MutableSharedFlow<DownloadEvent> downloadEvents = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    public AppComponents(Context context) {
        this.context = context;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        this.publicSuffixList = LazyKt.lazy(new ComponentFactory(this, (byte) 1));
        this.hostSettings = new HostSettings(context, this);
        this.downloadsClient = LazyKt.lazy(new ComponentFactory(this, (byte) 0));
    }

    /**
     * Starts ad blocking, and hands it to the engine: its filters load and update, and the engine's
     * requests are checked against them. Started again ("Block ads" changed, then the restart), it
     * follows the setting.
     */
    public final void startAdBlock() {
        AppSettings settings = AppSettings.Companion.get(this.context);
        if (this.contentBlocker == null) {
            FilterEngineManager manager = (FilterEngineManager) new ComponentFactory(this, (byte) 2).invoke();
            this.contentBlocker = new ContentBlocker(manager, settings, this.scope);
        }
        if (this.contentBlocker.engineManager.getEnabled() != settings.isAdBlockEnabled()) {
            this.contentBlocker.start();
        }
        WebEngineRegistry.contentBlocker = this.contentBlocker;
    }

    /**
     * The local SOCKS relay follows the proxy setting: a SOCKS proxy gets a relay to it, a changed
     * one a new relay (the old one stops), any other setting none. Gives the proxy the engine goes
     * through: the relay while one runs, else the setting's own.
     */
    public final synchronized ProxySettings followProxy(ProxySettings proxy) {
        Proxy upstream = proxy == null || proxy.getType() != ProxyType.SOCKS ? null
                : new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(proxy.getHost(), proxy.getPort()));
        if (this.proxyRelay != null && !this.proxyRelay.upstream.equals(upstream)) {
            this.proxyRelay.stop();
            this.proxyRelay = null;
        }
        if (this.proxyRelay == null && upstream != null) {
            SocksServer relay = new SocksServer(upstream);
            try {
                relay.start();
                this.proxyRelay = relay;
            } catch (IOException e) {
                Log.e("LocalSocksRelay", "Can not listen", e);
            }
        }
        return this.proxyRelay == null ? proxy : new ProxySettings(ProxyType.SOCKS,
                InetAddress.getLoopbackAddress().getHostAddress(), this.proxyRelay.serverSocket.getLocalPort());
    }
}
