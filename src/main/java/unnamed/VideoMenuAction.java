package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

/**
 * A choice in a page video's menu; the panel closes first. Kind 0 plays the video in the built-in
 * player, 1 opens it in another app, 2 copies its address, 3 hands it to the downloads.
 */
public final class VideoMenuAction implements Runnable {
    public final VideosPanelView panel;
    public final VideoRequest video;
    public final byte kind;

    public VideoMenuAction(VideosPanelView panel, VideoRequest video, byte kind) {
        this.panel = panel;
        this.video = video;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideosPanelView panel = this.panel;
        VideoRequest video = this.video;
        Context context = panel.getContext();
        panel.hide();
        switch (this.kind) {
            case 0:
                panel.presenter.controller.play(video, false);
                break;
            case 1:
                VideoUtils.openInOtherApp(context, video);
                break;
            case 2:
                ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                clipboard.setPrimaryClip(ClipData.newPlainText(video.title, video.url));
                break;
            default:
                VideoUtils.download(video);
        }
    }
}
