/*
 * Feeds VideoRow items to the videos panel's RecyclerView. DiffUtil treats rows as the same item
 * by video URL and redraws one when the whole VideoRow differs. onCreateViewHolder inflates the
 * row layout and caches its four views in a Holder. onBindViewHolder fills the title, the info
 * line and the playing mark, and routes clicks to the panel.
 */
package unnamed;

import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

import java.util.ArrayList;

/**
 * The rows of the videos panel: each video's title (else its file name), its kind, size and
 * length, and a mark on the one playing. A click opens the video's menu.
 */
public final class VideosAdapter extends ListAdapter<VideoRow, VideosAdapter.Holder> {
    public final VideosPanelView panel;

    public VideosAdapter(VideosPanelView panel) {
        super(new DiffUtil.ItemCallback<VideoRow>() {
            @Override
            public boolean areItemsTheSame(@NonNull VideoRow a, @NonNull VideoRow b) {
                // Identity is the URL alone. A video whose title, size or playing mark changes
                // keeps its row and is rebound rather than removed and re-added.
                return a.video.url.equals(b.video.url);
            }

            @Override
            public boolean areContentsTheSame(@NonNull VideoRow a, @NonNull VideoRow b) {
                // Whether a row is redrawn depends entirely on VideoRow's equals.
                return a.equals(b);
            }
        });
        this.panel = panel;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final View main;
        public final TextView title;
        public final TextView info;
        public final View playing;

        public Holder(View row) {
            super(row);
            this.main = row.findViewById(ViewIds.llMain);
            this.title = row.findViewById(ViewIds.tvVideoTitle);
            this.info = row.findViewById(ViewIds.tvVideoInfo);
            this.playing = row.findViewById(ViewIds.ivPlaying);
        }
    }

    @NonNull
    @Override
    public final Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_page_video_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoRow row = getItem(position);
        VideoRequest video = row.video;
        String title = video.title != null ? video.title : Uri.parse(video.url).getLastPathSegment();
        holder.title.setText(title != null ? title : video.url);
        // Missing parts are skipped, and the rest are joined with a middle dot. For example, a
        // labelled 1920×1080 video of 125.9 seconds gives "label · 1920×1080 · 02:05", since
        // longValue truncates. With no parts the line is empty.
        ArrayList<String> info = new ArrayList<>();
        String kind = RequestLabels.describe(video);
        if (kind != null) {
            info.add(kind);
        }
        if (video.width != null && video.height != null) {
            info.add(video.width + "\u00d7" + video.height);
        }
        if (video.duration != null) {
            info.add(DateUtils.formatElapsedTime(video.duration.longValue()));
        }
        holder.info.setText(String.join(" \u00b7 ", info));
        holder.playing.setVisibility(row.playing ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled holder opens the menu of the video
        // it currently shows.
        holder.main.setOnClickListener(view -> this.panel.showItemMenu(video, view));
    }
}
