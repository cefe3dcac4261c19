package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
  public final DownloadsScreenView screen;

  public final DownloadItemBinding binding;

  public final DownloadRowViews views;

  public DownloadItem2 item;

  public DownloadViewHolder(
      DownloadsScreenView screen, DownloadItemBinding binding) {
    // The binding's root layout becomes the holder's item view.
    super((LinearLayout) binding.root);
    this.screen = screen;
    this.binding = binding;
    ImageButton primaryButton;
    ImageButton secondaryButton;
    ImageButton extraButton;
    this.views = new DownloadRowViews(
        (ImageView) binding.icon, (TextView) binding.titleText, (TextView) binding.statusText, (ProgressBar) binding.progressBar,
        Arrays.asList(new ImageButton[]{primaryButton = (ImageButton) binding.primaryButton, secondaryButton = (ImageButton) binding.secondaryButton}),
        extraButton = (ImageButton) binding.extraButton);
    View container = (LinearLayout) binding.container;
    container.setOnClickListener(new DownloadsPanelClickListener(this, screen, (byte) 0));
    container.setOnLongClickListener(new DownloadLongClickListener(this, screen, (byte) 1));
    // A single key listener serves the container and all three buttons.
    DownloadKeyListener keyListener = new DownloadKeyListener(this, screen, (byte) 1);
    for (View view : (List<View>) Arrays.asList(
        new View[]{container, primaryButton, secondaryButton, extraButton})) {
      view.setOnKeyListener(keyListener);
    }
    ((LinearLayout) this.binding.container).setOnFocusChangeListener(new FocusListener(this, (byte) 1));
    ((ImageButton) this.binding.extraButton).setOnClickListener(new DownloadsPanelClickListener(this, this.screen, (byte) 1));
  }

  public final void updateInfoText() {
    DownloadItem2 item = this.item;
    QueueInfo queueInfoEntryItem = null;
    if (item != null) {
      // Once an item is bound, the screen's navigator must be initialised; otherwise this throws.
      if (this.screen.navigator == null) {
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        throw null;
      }
      queueInfoEntryItem = DownloadInfoMapper.toQueueInfo(item);
    }
    DownloadItemBinding binding = this.binding;
    ((TextView) binding.infoText).setVisibility(((LinearLayout) binding.container).hasFocus() && queueInfoEntryItem != null ? 0 : 8);
    if (queueInfoEntryItem != null) {
      ((TextView) binding.infoText).setText(InfoFormatter.format(queueInfoEntryItem));
    }
  }
}
