/*
 * Turns up to 30 stored bookmarks into launcher shortcuts that each open MainActivity on the
 * bookmark's URL. Each icon comes from the bookmark's thumbnail file when it exists, and otherwise
 * from the host's favicon loaded through faviconLoader.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.sylador.tvwebbrowser.activity.main.MainActivity

internal class TabShortcutProvider(
    private val dataSource: BookmarkStore,
    private val thumbnailStore: ThumbnailStore,
    private val faviconLoader: FaviconLoader,
    private val settings: AppSettings,
) : ShortcutProvider {

    override fun createIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java)

    override suspend fun buildShortcuts(context: Context): List<ShortcutItem> {
        // Nothing is listed while this setting is on
        if (settings.isShortcutListDisabled()) {
            return emptyList()
        }
        // Sorting by id before take(30) keeps the 30 lowest ids.
        val bookmarks = dataSource.dao.getAll(false)
            .sortedBy(BookmarkItem::id)
            .take(30)
        val items = mutableListOf<ShortcutItem>()
        bookmarks.forEach { item ->
            val url = item.url.ifBlank { "about:blank" }
            val host = Uri.parse(url).host ?: url
            // A thumbnail counts only when a hash is set and the file is a regular file.
            val thumb = item.thumbnailHash?.let { hash ->
                thumbnailStore.getThumbnailFile(hash).takeIf { it.isFile }
            }
            val bitmap = thumb?.let { file ->
                createIcon(
                    context,
                    ShortcutKind.TABS,
                    key("thumb", file.name),
                ) { BitmapFactory.decodeFile(file.path) }
            }
            // The favicon is only looked up when there is no thumbnail icon
            val favicon = if (bitmap == null) faviconLoader.load(host) else null
            // The site icon is keyed by host and favicon path; a null favicon makes the decoder
            // return null.
            val icon = bitmap ?: createIcon(
                context,
                ShortcutKind.TABS,
                key(
                    "site",
                    host,
                    favicon,
                ),
            ) { favicon?.let(BitmapFactory::decodeFile) }
            // The id gets a "t:" prefix, and the view intent carries the bookmark id as
            // channel_tab_id, serialized with URI_INTENT_SCHEME.
            items += ShortcutItem(
                "t:" + item.id,
                item.title.ifBlank { url },
                url,
                icon,
                Intent(Intent.ACTION_VIEW, Uri.parse(url), context, MainActivity::class.java)
                    .putExtra("channel_tab_id", item.id)
                    .toUri(Intent.URI_INTENT_SCHEME),
                null,
            )
        }
        return items
    }
}
