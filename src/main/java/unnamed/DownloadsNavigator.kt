package unnamed

import android.net.Uri
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView
import java.io.File

/**
 * The TV downloads screen's logic: lists the profile's downloads as the table changes, newest
 * first, through the chosen filter; opens a done download's file; runs a row's menu actions;
 * removes the ended downloads after asking whether their files go too.
 */
class DownloadsNavigator(val view: DownloadsScreenView, val controller: ScreenController) {
    val requests = RequestSet(view.context, controller, controller.activity.lifecycleScope)
    var items: List<DownloadSnapshot> = emptyList()
    var filter: DownloadFilter? = null

    fun load() {
        requests.listener = { rows ->
            items = rows
            show()
        }
        requests.open(null)
    }

    /** Lists the downloads through filter (null: all). */
    fun navigate(filter: DownloadFilter?) {
        this.filter = filter
        load()
    }

    fun stop() = requests.clear()

    fun applyFilter(filter: DownloadFilter?) {
        this.filter = filter
        show()
    }

    fun show() {
        val filter = filter
        view.show(items.filter { filter == null || DownloadFilter.of(it) == filter }, filter)
    }

    /** Shows target with the app the system picks for its type. */
    fun open(item: DownloadSnapshot, target: DownloadTarget) = RequestSet.open(view.context, target)

    fun onMenuAction(item: DownloadSnapshot, action: DownloadAction) = requests.onMenuAction(item, action, controller)

    /** Asks, then removes the ended downloads, their files too when the box is checked. */
    fun confirmRemoveFinished() {
        val context = view.context
        val deleteFiles = CheckBox(context).apply { setText(StringResources.also_delete_files) }
        AlertDialog.Builder(context)
            .setTitle(StringResources.clear_all_downloads_title)
            .setView(deleteFiles)
            .setPositiveButton(StringResources.remove_from_list) { _, _ -> requests.removeFinished(items, deleteFiles.isChecked) }
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    companion object {
        /** A done download's file, or null. */
        @JvmStatic
        fun findTarget(item: DownloadSnapshot): DownloadTarget? {
            if (item.status != 3 || item.filepath.isEmpty()) return null
            val uri = if (item.filepath.startsWith("content:")) Uri.parse(item.filepath) else Uri.fromFile(File(item.filepath))
            if (uri.scheme == "file" && !File(item.filepath).exists()) return null
            return DownloadTarget(uri, item.mimeType ?: "*/*")
        }
    }
}
