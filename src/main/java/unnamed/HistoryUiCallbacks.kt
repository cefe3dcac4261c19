package unnamed

/** The host of a history list: shows its notices, opens the chosen address, runs what it hands over. */
interface HistoryUiCallbacks {
    fun deliver(key: String, source: AxisSource)

    fun showNotification(id: Int, text: String)

    fun onItemChosen(url: String)
}
