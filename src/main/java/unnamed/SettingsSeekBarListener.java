/*
 * Seek bar listener for one range row that reports progress changes made by the user to the
 * settings view's callback.
 */
package unnamed;

import android.widget.SeekBar;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final SettingsRowsView settingsView;

  public final RangeRow row;

  public SettingsSeekBarListener(
      SettingsRowsView settingsView, RangeRow row) {
    this.settingsView = settingsView;
    this.row = row;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    if (seekBar == null) {
      throw new NullPointerException("seekBar");
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (seekBar == null) {
      throw new NullPointerException("seekBar");
    }
  }

  @Override
  public void onProgressChanged(
      SeekBar seekBar, int progress, boolean fromUser) {
    if (seekBar == null) {
      throw new NullPointerException("seekBar");
    }
    // Changes made by code are ignored. The reported value is offset by row.min: with min 50 and
    // progress 25, 75 is sent for the row's setting key.
    if (fromUser) {
      this.settingsView.getCallback()
          .onRangeChanged(this.row.getSetting()
          .getKey(), this.row.min + progress);
    }
  }
}
