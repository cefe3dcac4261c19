package unnamed

object ScheduleCoroutine {
    suspend operator fun invoke(owner: ScheduleOwner, mode: Byte) {
        // Any nonzero mode only waits for the service's ready signal.
        when (mode.toInt()) {
            // Never returns normally; collection runs until cancelled.
            0 -> owner.controller.events.flow.collect(DownloadEventRelay(owner, 2))
            else -> owner.service.readySignal.await()
        }
    }
}
