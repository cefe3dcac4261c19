package unnamed

import android.content.Context
import android.os.Build
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ServerSocketChannel
import java.security.SecureRandom

/**
 * The send page's local server: while [serve] runs it listens on a port of this machine and
 * serves the send page under a random key; links posted to the page come out of [links]. Clients
 * are answered one at a time, under [mutex].
 */
class SocketSite(@JvmField val context: Context) {
    @JvmField val mutex = Mutex()
    @JvmField val deviceName: String = Build.MODEL
    @JvmField val links = Channel<String>(Channel.UNLIMITED)
    /** The page's address while the server listens, else null; a new key gives a new one. */
    @JvmField val address = MutableStateFlow<String?>(null)
    /** This machine's address on its network; null when it has none and the page is only local. */
    @JvmField @Volatile var host: String? = null
    @JvmField @Volatile var port = 0
    @JvmField @Volatile var key = randomKey()
    private val page = lazy(SendPageAssetLoader(this, 0))
    private val script = lazy(SendPageAssetLoader(this, 1))

    fun readAsset(path: String): String = context.assets.open(path).use { it.readBytes().toString(Charsets.UTF_8) }

    fun getString(id: Int): String = context.getString(id)

    /** Listens on a free port until cancelled. */
    suspend fun serve() = withContext(Dispatchers.IO) {
        val server = ServerSocketChannel.open()
        try {
            server.bind(InetSocketAddress(0))
            host = lanAddress()
            port = server.socket().localPort
            address.value = addressOf(key)
            while (true) {
                val socket = try {
                    runInterruptible { server.accept().socket() }
                } catch (e: ClosedByInterruptException) {
                    // Cancelling interrupts the accept, which closes the channel.
                    throw CancellationException("stopped")
                }
                launch { SocketSiteCoroutine(this@SocketSite, socket) }
            }
        } finally {
            address.value = null
            server.close()
        }
    }

    /** A new key: the page moves to a new address and the old one is refused. */
    fun newKey() {
        key = randomKey()
        if (address.value != null) {
            address.value = addressOf(key)
        }
    }

    /**
     * Answers one HTTP request: under the key, GET gives the page and send.js, POST link takes a
     * link (a blank one gets 404); another key gets 403.
     */
    fun handleClient(socket: Socket) {
        socket.use {
            it.soTimeout = 10000
            val input = BufferedInputStream(it.getInputStream())
            val request = readLine(input)?.split(' ') ?: return
            var length = 0
            while (true) {
                val line = readLine(input) ?: return
                if (line.isEmpty()) break
                if (line.substringBefore(':').trim().equals("Content-Length", true)) {
                    length = line.substringAfter(':').trim().toInt()
                }
            }
            val body = ByteArray(length)
            DataInputStream(input).readFully(body)
            val path = request.getOrElse(1) { "" }.substringBefore('?').trim('/').split('/')
            val out = it.getOutputStream()
            val get = request[0] == "GET"
            val link = String(body, Charsets.UTF_8).trim()
            when {
                path[0] != key -> respond(out, 403, "text/plain", getString(StringResources.send_page_bad_key).toByteArray())
                path.size == 1 && get -> respond(out, 200, "text/html; charset=utf-8", page.value as ByteArray)
                path.size == 2 && path[1] == "send.js" && get -> respond(out, 200, "text/javascript", script.value as ByteArray)
                path.size == 2 && path[1] == "link" && request[0] == "POST" && link.isNotEmpty() -> {
                    links.trySend(link)
                    respond(out, 200, "text/plain", ByteArray(0))
                }
                else -> respond(out, 404, "text/plain", ByteArray(0))
            }
        }
    }

    private fun addressOf(key: String) = "http://${host ?: "localhost"}:$port/$key/"

    private fun respond(out: OutputStream, status: Int, type: String, body: ByteArray) {
        out.write("HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(body)
        out.flush()
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) return null
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private companion object {
        fun randomKey(): String = ByteArray(6).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

        /** The first IPv4 address of an interface that is up and not loopback. */
        fun lanAddress(): String? = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress
    }
}
