package unnamed

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The clear browsing data dialog: a check box for each kind of data each profile can clear,
 * checked as BrowsingDataSelection first selects them. Its clear button clears the checked ones:
 * history, the app's cache directory, and tabs.
 */
class ClearDataDialog(private val controller: ScreenController) :
    ClickOwner, AvailabilityProvider, DialogInterface.OnMultiChoiceClickListener {
    private val context: Context = controller.activity
    private val selection = BrowsingDataSelection(Profile.entries, this, null)
    private val pairs = Profile.entries.flatMap { profile ->
        DataKind.entries.filter { selection.isAvailable(profile, it) }.map { Pair(profile, it) }
    }

    /** The main profile keeps engine storage of its own; incognito tabs keep none. */
    override fun invoke(profile: Profile): Availability =
        if (profile == Profile.MAIN) Availability.ALONE else Availability.NONE

    fun show(): AlertDialog {
        val labels = pairs.map { (profile, kind) ->
            val title = context.getString(kind.titleRes)
            if (profile == Profile.MAIN) title else context.getString(StringResources.incognito) + ": " + title
        }
        return AlertDialog.Builder(context)
            .setTitle(StringResources.clear_browsing_data)
            .setMultiChoiceItems(labels.toTypedArray(), pairs.map { selection.isSelected(it.first, it.second) }.toBooleanArray(), this)
            .setPositiveButton(StringResources.clear, OwnerClickListener(this, 0))
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    /** A kind that profiles share is checked or unchecked for all of them. */
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        val (profile, kind) = pairs[which]
        for (target in selection.getTargets(profile, kind)) {
            val pair = Pair(target as Profile, kind)
            if (isChecked) selection.selectedPairs.add(pair) else selection.selectedPairs.remove(pair)
        }
    }

    override fun handleClick() {
        controller.activity.lifecycleScope.launch { clear() }
    }

    /** Clears every selected pair, then tells whether it all went. */
    suspend fun clear() {
        try {
            for (pair in selection.selectedPairs.toList()) {
                val (profile, kind) = pair as Pair<*, *>
                when (kind) {
                    DataKind.HISTORY -> HistoryStore(context).clearAll()
                    DataKind.CACHE -> withContext(Dispatchers.IO) {
                        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                    }
                    DataKind.TABS -> for (tab in controller.tabsModel.tabs.toList()) {
                        if (tab.incognito == (profile == Profile.INCOGNITO)) controller.tabsModel.closeTab(tab)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ClearDataDialog", "clearBrowsingData", e)
            Toast.makeText(context, StringResources.clear_browsing_data_failed, Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(context, StringResources.clear_browsing_data_done, Toast.LENGTH_SHORT).show()
    }
}
