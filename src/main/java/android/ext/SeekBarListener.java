package android.ext;

import android.widget.SeekBar;
import android.widget.TextView;

/** Shows the search depth of SearchDialog's progress dialog: the bar position plus one, the arg it sends. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final TextView text;

	SeekBarListener(SearchDialog dialog, TextView text) {
		this.text = text;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		text.setText(Integer.toString(progress + 1));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
