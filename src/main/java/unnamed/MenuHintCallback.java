package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.VideoOsdView;

/**
 * The player screen's side of its hint: shows the hint in the on-screen display, and acts on the
 * keys. Left and right move a seek mark by ten seconds, shown on the display, and letting go
 * seeks there; the centre key pauses or plays.
 */
public final class MenuHintCallback implements MenuHintController.Listener {
    public final PlayerScreenView view;
    /** The seek mark in seconds, null while none is set. */
    public Double mark;

    public MenuHintCallback(PlayerScreenView view) {
        this.view = view;
    }

    @Override
    public final void onHint(String hint, String label) {
        VideoOsdView osd = this.view.playerViews.osd;
        String text = hint != null ? hint : label;
        osd.binding.tvHint.setText(text);
        osd.binding.llHint.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final boolean onKey(KeyEvent event) {
        ExoPlayer player = this.view.playerController.player;
        PlaybackSnapshot snapshot = this.view.playerController.session.state.getValue();
        if (player == null || snapshot == null) {
            return false;
        }
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Double duration = snapshot.info.duration;
                if (duration == null) {
                    return false;
                }
                if (down) {
                    double from = this.mark != null ? this.mark : player.getCurrentPosition() / 1000.0;
                    double step = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10;
                    this.mark = Math.max(0, Math.min(duration, from + step));
                } else if (this.mark != null) {
                    player.seekTo((long) (this.mark * 1000));
                    this.mark = null;
                }
                showOsd(this.view, snapshot);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                if (!down) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                return true;
            default:
                return false;
        }
    }

    /** Shows snapshot on view's on-screen display, with the seek mark if one is set. */
    public static void showOsd(PlayerScreenView view, PlaybackSnapshot snapshot) {
        VideoOsdView osd = view.playerViews.osd;
        Double mark = ((MenuHintCallback) view.menuHint.listener).mark;
        osd.playbackInfo = new OsdInfo(view.title, view.buildSubtitle(snapshot.request, snapshot.height, view.subtitle),
                snapshot.info, mark, null);
        osd.removeCallbacks(osd.refreshRunnable);
        osd.refreshRunnable.run();
    }
}
