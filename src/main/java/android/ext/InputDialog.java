/*
 * Dialog that takes an expression, evaluates it, stores the result in the recent history and
 * copies it to the clipboard. onClick(View) does double duty: a null view or a view tagged with a
 * TaggedMarker builds the dialog, and every other view is routed by id. The evaluate button closes
 * the dialog and shows the main panel, the help link shows help text, and anything else, including
 * the positive button forwarded from onClick(DialogInterface, int), runs the evaluation. The last
 * trimmed input is kept in a static field between dialogs: it is saved on dismiss and restored
 * when the dialog is next built.
 */
package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.fix.ViewInflater;
import android.lang.IntKeyDecoder;
import android.view.View;
import android.widget.TextView;

class InputDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
	// Encoded string data
	private static final short[] ENCODED = {2062, 2110, 2166, 2165, 2162, 2161, 2060, 2061, 2052, 2110, 2166, 2165, 2162,
			2161, 2060, 2061, 2052, 2079, 2055, 2162, 2052, 2110, 2166, 2165, 2162, 2161, 2060, 2061, 2052, 2073, 2165,
			2048, 2052, 2110, 2166, 2165, 2162, 2161, 2060, 2061, 2052, 2079, 2162, 2161, 2073, 2167, 2160, 2051, 2079,
			2048, 2048, 2073, 2055, 2161, 2110, 2110, 2136, 2141, 2134, 2135, 2074, 2119, 2139, 2110, 2136, 2141, 2134,
			2135, 2074, 2119, 2139, 2079, 2161, 2052, 2110, 2136, 2141, 2134, 2135, 2074, 2119, 2139, 2073, 2055, 2054,
			2167};
	/**
	 * Shared by every instance, so text typed in one dialog reappears in the next one built.
	 */
	private static String lastInput = "";
	/**
	 * Null until the dialog has been built. The evaluation branch and onDismiss both check for
	 * this.
	 */
	private EditText inputField;
	private AlertDialog dialog;

	public void onClick(DialogInterface dialog, int id) {
		// Only the positive button is forwarded. Its view then reaches the evaluation branch of
		// onClick(View) unless its tag or id matches an earlier branch.
		if(id == DialogInterface.BUTTON1) {
			onClick(((AlertDialog) dialog).getButton(id));
		}
	}

	public void onClick(View view) {
		if((view == null) || (view.getTag() instanceof TaggedMarker)) {
			View v = ViewInflater.inflate(R.layout.dialog_input, null);
			TextView tv = (TextView) v.findViewById(R.id.inputdialog_help);
			Tools.setLinkStyle(tv);
			tv.setOnClickListener(this);
			EditText editText = this.inputField = (EditText) v.findViewById(0x7f11c4a6 ^ 0x1982 ^ 0x1883 ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e0"));
			RegionList sg = (RegionList) v.findViewById(0x7f1188a1 ^ 0x239b ^ 0x12f7 ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06e4"));
			// The region list carries the edit text as its tag, and one ButtonHandler is shared by
			// the four views wired below.
			sg.setTag(editText);
			ButtonHandler sh = new ButtonHandler(this, sg);
			v.findViewById(0x7f11901e ^ 0x94b ^ 0xdcf ^ 0x22a6 ^ IntKeyDecoder.decodeInt("\u06e3\u06e8\u06e8")).setOnClickListener(sh);
			v.findViewById(0x7f0b67d3 ^ 0x100 ^ 0x116a ^ 0x146f ^ IntKeyDecoder.decodeInt("\u06e0\u06e8\u06e7") ^ IntKeyDecoder.decodeInt("\u06e8\u06e2\u06e3")).setOnClickListener(sh);
			v.findViewById(0x7f11adb2 ^ 0x6e8 ^ 0x264 ^ 0xf5f ^ IntKeyDecoder.decodeInt("\u06df\u06e1\u06e2")).setOnClickListener(sh);
			v.findViewById(0x7f11ea9b ^ 0x26a ^ 0x213f ^ IntKeyDecoder.decodeInt("\u06e8\u06e0\u06e4")).setOnClickListener(sh);
			v.findViewById(R.id.inputdialog_evaluate).setOnClickListener(this);
			// Restores whatever was in the field when the previous dialog was dismissed.
			editText.setText(lastInput);
			editText.setDataType(1);
			this.dialog = DialogHelper.createDefaultBuilder().setView(InternalKeyboard.wrap(v)).setPositiveButton(StringResolver.getText(R.string.inputdialog_ok), this).setNegativeButton(StringResolver.getText(R.string.button_cancel), null).create();
			// The dismiss callback saves the input, and the show callback rebinds the positive
			// button once the dialog exists.
			DialogHelper.setDismissCallback(this.dialog, this);
			DialogHelper.setShowCallback(this.dialog, this);
			DialogHelper.setupEditText(this.dialog, editText);
		} else {
			if(view.getId() == R.id.inputdialog_evaluate) {
				Tools.dismiss(this.dialog);
				MainService.instance.panel.show();
			} else if(view.getId() == R.id.inputdialog_help) {
				int key = 0xd495 ^ IntKeyDecoder.decodeInt("\u06e5\u06e6");
				DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage(new StringBuilder(StringResolver.getText(R.string.inputdialog_help)).append(XorStringDecoder.decode(ENCODED, 0xdc61 ^ IntKeyDecoder.decodeInt("\u06e3\u06e4"), 0x1abe30 ^ IntKeyDecoder.decodeInt("\u06e5\u06e6\u06e7"), key)).toString()).setPositiveButton(StringResolver.getText(R.string.button_ok), ConfigListAdapter.getListener()).setNegativeButton(StringResolver.getText(R.string.button_cancel), null));
			} else {
				try {
					if(this.inputField != null) {
						// The text is trimmed before evaluation. A NumberFormatException skips the
						// dismiss below, so the dialog stays open and shows the error on the
						// field.
						String eq = SearchDialogBase.evaluate(this.inputField.getText().toString().trim());
						RecentHistory.add(eq, 1);
						MainService.instance.copyText(null, eq, StringResolver.getText(R.string.misc_clipboard));
					}
					// The dialog is dismissed even when no input field exists.
					Tools.dismiss(this.dialog);
				} catch(NumberFormatException e) {
					SearchDialogBase.showError(e, this.inputField);
				}
			}
		}
	}

	public void onDismiss(DialogInterface arg0) {
		if(this.inputField != null) {
			lastInput = this.inputField.getText().toString().trim();
		}
	}

	public void onShow(DialogInterface arg0) {
		Tools.setButtonListener(arg0, DialogInterface.BUTTON1, null, this, this.inputField);
	}
}
