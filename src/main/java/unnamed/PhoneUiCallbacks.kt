package unnamed

/** The phone screen as its history and downloads panels reach it. */
interface PhoneUiCallbacks : HistoryUiCallbacks {
    val host: ScreenController
}
