package unnamed

import android.util.Log
import com.sylador.tvwebbrowser.TVBro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

enum class ProxyType { HTTP, SOCKS }

/** A proxy the engine sends its requests through; the bypass lists' hosts are reached directly. */
data class ProxySettings(val type: ProxyType, val host: String, val port: Int) {
    companion object {
        @JvmField
        val bypassDomains = listOf("localhost")

        @JvmField
        val bypassHosts = listOf("127.0.0.1", "::1")

        /** The proxy the settings keep; null while it is off or lacks a host or port. */
        @JvmStatic
        fun from(settings: AppSettings): ProxySettings? {
            if (!settings.isProxyEnabled || settings.proxyHost.isEmpty() || settings.proxyPort == 0) return null
            return ProxySettings(ProxyType.valueOf(settings.proxyType), settings.proxyHost, settings.proxyPort)
        }

        /**
         * Sets the engine's proxy, or clears it, as the settings keep it: a SOCKS proxy through the
         * local relay. A new relay is tried once with the home page; the log tells whether it
         * reaches the proxy.
         */
        @JvmStatic
        fun apply(scope: CoroutineScope, settings: AppSettings): Job = scope.launch {
            val components = TVBro.instance.component
            val old = components.proxyRelay
            ProxyPrefs.updateProxy(components.followProxy(from(settings)))
            val relay = components.proxyRelay?.takeIf { it !== old } ?: return@launch
            components.scope.launch { tryRelay(relay, settings.homePageUrl, this) }
        }

        /** Opens url through relay with ProxyConnectionTask and logs whether it got through. */
        private suspend fun tryRelay(relay: SocksServer, url: String, scope: CoroutineScope) {
            val local = Proxy(Proxy.Type.SOCKS, InetSocketAddress(InetAddress.getLoopbackAddress(), relay.serverSocket.localPort))
            val connection = try {
                URL(url).openConnection(local) as? HttpURLConnection ?: return
            } catch (e: IOException) {
                return
            }
            connection.readTimeout = 10000
            try {
                ProxyConnectionTask(connection, relay) { Log.i("LocalSocksRelay", "Relaying through ${relay.upstream}") }(scope)
            } catch (e: IOException) {
                Log.w("LocalSocksRelay", "Can not reach $url through ${relay.upstream}", e)
            } finally {
                connection.disconnect()
            }
        }
    }
}

/** Resumes the caller when Gecko fails to set the preferences, after logging why. */
internal class ApplyPrefsFailure(private val cont: Continuation<Unit>) : GeckoResult.OnExceptionListener<Any?> {
    override fun onException(exception: Throwable): GeckoResult<Any?>? {
        Log.e("GeckoProxyPrefs", "Gecko did not take the preferences", exception)
        cont.resume(Unit)
        return null
    }
}

/** Resumes the caller with the values Gecko gave. */
internal class GetPrefsSuccess(private val cont: Continuation<Map<String, Any>>) :
    GeckoResult.OnValueListener<Map<String, Any>, Any?> {
    override fun onValue(value: Map<String, Any>?): GeckoResult<Any?>? {
        cont.resume(value.orEmpty())
        return null
    }
}

/** Resumes the caller with the exception Gecko gave instead of the values. */
internal class GetPrefsFailure(private val cont: Continuation<Map<String, Any>>) : GeckoResult.OnExceptionListener<Any?> {
    override fun onException(exception: Throwable): GeckoResult<Any?>? {
        cont.resumeWithException(exception)
        return null
    }
}
