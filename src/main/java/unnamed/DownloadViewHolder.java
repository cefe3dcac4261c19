/*
 * RecyclerView row holder for one download. The constructor groups the binding's views into a
 * DownloadRowViews, with the primary and secondary buttons as a list and the extra button apart.
 * It also attaches click, long-click, key and focus listeners that refer back to this holder and
 * the screen. updateInfoText shows the info line only while the row container has focus and an
 * item is bound.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
  public final DownloadsScreenView screen;

  public final DownloadItemBinding binding;

  public final DownloadRowViews views;

  public DownloadSnapshot item;

  public DownloadViewHolder(
      DownloadsScreenView screen, DownloadItemBinding binding) {
    super(binding.root);
    this.screen = screen;
    this.binding = binding;
    ImageButton primaryButton;
    ImageButton secondaryButton;
    ImageButton extraButton;
    // The buttons are captured in locals inside the array so the key-listener loop below can reuse
    // them.
    this.views = new DownloadRowViews(
        binding.icon, binding.titleText, binding.statusText, binding.progressBar,
        Arrays.asList(new ImageButton[]{primaryButton = binding.primaryButton, secondaryButton = binding.secondaryButton}),
        extraButton = binding.extraButton);
    View container = binding.container;
    container.setOnClickListener(new DownloadsPanelClickListener(this, screen, (byte) 0));
    container.setOnLongClickListener(new DownloadLongClickListener(this, screen, (byte) 1));
    // A single key listener instance is shared by the container and all three buttons.
    DownloadKeyListener keyListener = new DownloadKeyListener(this, screen, (byte) 1);
    for (View view : Arrays.asList(
        new View[]{container, primaryButton, secondaryButton, extraButton})) {
      view.setOnKeyListener(keyListener);
    }
    this.binding.container.setOnFocusChangeListener(new FocusListener(this, (byte) 1));
    this.binding.extraButton.setOnClickListener(new DownloadsPanelClickListener(this, this.screen, (byte) 1));
  }

  public final void updateInfoText() {
    DownloadSnapshot item = this.item;
    QueueInfo queueInfo = null;
    if (item != null) {
      // With an item bound, an unset navigator on the screen throws before any text changes.
      if (this.screen.navigator == null) {
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        throw null;
      }
      queueInfo = DownloadInfoMapper.toQueueInfo(item);
    }
    DownloadItemBinding binding = this.binding;
    binding.infoText.setVisibility(binding.container.hasFocus() && queueInfo != null ? View.VISIBLE : View.GONE);
    if (queueInfo != null) {
      binding.infoText.setText(InfoFormatter.format(queueInfo));
    }
  }
}
