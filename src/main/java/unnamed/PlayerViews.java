package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.sylador.tvwebbrowser.activity.main.view.PlayerPanelView;
import com.sylador.tvwebbrowser.activity.main.view.VideoOsdView;

/** The player screen's views: its buttons, error layout, spinner, on-screen display, side menu and player. */
public final class PlayerViews {
    public TextView back;
    public TextView otherApp;
    public FrameLayout errorLayout;
    public ProgressBar buffering;
    public TextView errorText;
    public VideoOsdView osd;
    public PlayerPanelView panel;
    public PlayerView player;
    public View startScrim;
}
