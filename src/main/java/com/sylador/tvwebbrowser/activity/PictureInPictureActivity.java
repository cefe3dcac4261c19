package com.sylador.tvwebbrowser.activity;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Rational;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.PlayerView;

import java.lang.ref.WeakReference;

import unnamed.ActionRunner;
import unnamed.LayoutIds;
import unnamed.PipPlayerHolder;
import unnamed.PlaybackSnapshot;
import unnamed.PlayerController;
import unnamed.ViewIds;

/**
 * The picture-in-picture window: shows the player that the built-in player handed over in
 * PipPlayerHolder, and releases it when the window closes. Without a handed-over player it
 * finishes at once.
 */
public final class PictureInPictureActivity extends AppCompatActivity {
    public static final int DEFAULT_ID = 0;
    public PlayerController playerController;
    public PlayerView playerView;
    public boolean closing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_picture_in_picture);
        this.playerView = findViewById(ViewIds.vPlayer);
        this.playerView.setUseController(false);
        this.playerController = PipPlayerHolder.player;
        if (this.playerController == null) {
            this.closing = true;
            finish();
            return;
        }
        PipPlayerHolder.activity = new WeakReference<>(this);
        this.playerView.setPlayer(this.playerController.player);
    }

    /** The window takes the video's shape, within the ratios the system allows. */
    public final PictureInPictureParams buildPipParams(PlaybackSnapshot snapshot) {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        PlayerController controller = this.playerController;
        if (snapshot != null && controller != null && controller.player != null) {
            VideoSize size = controller.player.getVideoSize();
            if (size.width > 0 && size.height > 0) {
                float ratio = Math.max(100f / 239f, Math.min(239f / 100f, (float) size.width / size.height));
                builder.setAspectRatio(new Rational(Math.round(ratio * 1000), 1000));
            }
        }
        return builder.build();
    }

    /** Releases the handed-over player once and finishes. */
    public final void closePip() {
        if (this.closing) {
            return;
        }
        this.closing = true;
        if (PipPlayerHolder.player == this.playerController) {
            PipPlayerHolder.player = null;
            PipPlayerHolder.activity = null;
        }
        this.playerView.setPlayer(null);
        this.playerController.release();
        finish();
    }

    /** Once resumed, the window goes into picture-in-picture, or closes when it cannot. */
    @Override
    protected void onResume() {
        super.onResume();
        this.playerView.post(new ActionRunner(this, (byte) 12));
    }

    /** Leaving picture-in-picture closes the window. */
    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPicture, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPictureInPicture, newConfig);
        if (!inPictureInPicture) {
            closePip();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        closePip();
    }

    @Override
    protected void onDestroy() {
        closePip();
        super.onDestroy();
    }
}
