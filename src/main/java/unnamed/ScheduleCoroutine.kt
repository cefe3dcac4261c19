/*
 * Mode 0 relays app-wide download events to the controller through a DownloadEventRelay; any other
 * mode suspends until the service's readySignal await returns.
 */
package unnamed

import com.sylador.tvwebbrowser.TVBro

object ScheduleCoroutine {
    suspend operator fun invoke(owner: ScreenController, mode: Byte) {
        when (mode.toInt()) {
            // Never returns normally; collection runs until cancelled.
            0 -> TVBro.instance.component.downloadEvents.collect(DownloadEventRelay(owner, 2))
            else -> owner.service.readySignal.await()
        }
    }
}
