package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lists the programs of a TV home-screen channel, and gives the intent that opens the app from it. */
interface ShortcutProvider {
    fun createIntent(context: Context): Intent

    suspend fun buildShortcuts(context: Context): List<ShortcutItem>
}

/** A program of a channel: its id, title, address, poster icon, the intent URI it opens and its description. */
data class ShortcutItem(
    val id: String,
    val title: String,
    val url: String,
    val icon: Uri?,
    val intentUri: String,
    val description: String?,
)

/** The channels' kinds: each keeps its icons apart. */
enum class ShortcutKind { TABS }

/** An icon's key made of its parts. */
fun key(vararg parts: String?): String = parts.joinToString("|")

/** The icon of kind and key as a file in the app's cache, drawn once; null when draw gives nothing. */
suspend fun createIcon(context: Context, kind: ShortcutKind, key: String, draw: () -> Bitmap?): Uri? =
    withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "channel_" + kind.name.lowercase())
        val file = File(dir, Integer.toHexString(key.hashCode()) + ".png")
        if (!file.isFile) {
            val bitmap = draw() ?: return@withContext null
            dir.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        Uri.fromFile(file)
    }

/** The tab state and thumbnail files: ObjectHolder kind 27. */
typealias ThumbnailStore = ObjectHolder

/**
 * The app's preview channel on the TV home screen: made once, its id kept in the preferences;
 * publish writes the provider's items as its programs in place of the earlier ones.
 */
object HomeChannel {
    suspend fun publish(context: Context, provider: ShortcutProvider) {
        val items = provider.buildShortcuts(context)
        withContext(Dispatchers.IO) {
            val resolver = context.contentResolver
            val prefs = context.getSharedPreferences("home_channel", Context.MODE_PRIVATE)
            var channelId = prefs.getLong("channel_id", -1L)
            if (channelId == -1L) {
                val channel = ContentValues().apply {
                    put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
                    put(TvContract.Channels.COLUMN_DISPLAY_NAME, context.getString(StringResources.tabs))
                    put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, provider.createIntent(context).toUri(Intent.URI_INTENT_SCHEME))
                }
                channelId = ContentUris.parseId(resolver.insert(TvContract.Channels.CONTENT_URI, channel) ?: return@withContext)
                prefs.edit().putLong("channel_id", channelId).apply()
            }
            resolver.delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null)
            for (item in items) {
                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, ContentValues().apply {
                    put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                    put(TvContract.PreviewPrograms.COLUMN_TYPE, TvContract.PreviewPrograms.TYPE_CLIP)
                    put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, item.id)
                    put(TvContract.PreviewPrograms.COLUMN_TITLE, item.title)
                    put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, item.description)
                    put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, item.icon?.toString())
                    put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, item.intentUri)
                })
            }
        }
    }
}
