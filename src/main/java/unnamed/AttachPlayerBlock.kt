package unnamed

import android.view.View
import androidx.media3.common.Player
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 10 keeps the player screen in step with its player while it is attached: the spinner while
 * loading, the video once it shows, the resolution in the subtitle, the on-screen display, and an
 * error's reason. In site mode an error also arms the idle gate, which hands the video back to the
 * site when its time is up.
 */
class AttachPlayerBlock(
    private val view: PlayerScreenView,
    private val completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.playerController.session.state.collect { snapshot ->
            if (snapshot != null) {
                show(snapshot)
            }
        }
    }

    private fun show(snapshot: PlaybackSnapshot) {
        val views = view.playerViews
        val state = view.playerController.player?.playbackState
        views.buffering!!.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        if (state == Player.STATE_READY && !view.videoVisible) {
            view.setVideoBackground(true)
        }
        if (snapshot.height != view.videoHeight) {
            view.videoHeight = snapshot.height
            views.osd!!.setInfo(view.title, view.buildSubtitle(snapshot.request, snapshot.height, view.subtitle))
        }
        MenuHintCallback.showOsd(view, snapshot)
        val error = snapshot.error ?: return
        val errorLayout = views.errorLayout!!
        if (errorLayout.visibility != View.VISIBLE) {
            view.saveFocus()
            views.errorText!!.setText(error)
            errorLayout.visibility = View.VISIBLE
            views.back!!.requestFocus()
        }
        if (view.siteMode && !view.idleTimer.armed) {
            view.idleTimer.startTimeMs = ElapsedClock.invoke()
            view.idleTimer.armed = true
            view.scheduleHideOsd()
        }
    }
}
