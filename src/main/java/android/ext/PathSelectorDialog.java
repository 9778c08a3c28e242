/*
 * Runs a file and folder browsing dialog that fills in an EditTextPath. The default branch of
 * onClick(View) must run first: it inflates the layout, binds the views, creates the adapter, sets
 * currentDir from the field's text and shows the dialog, and the other methods rely on those
 * fields. refreshList turns PathSelector's listing of currentDir into File entries, and getView
 * draws each one. Item clicks and the up, new-folder and toggle buttons change currentDir or the
 * listing mode and then refresh. Both dialogs share onClick(DialogInterface), which tells them
 * apart by comparing against the main dialog.
 */
package android.ext;

import android.decode.StringDecoderD;
import android.decode.StringDecoderE;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.fix.ListView;
import android.fix.TextView;
import android.fix.EncodedStringDecoderC;
import android.fix.StringDecoderG;
import android.fix.ViewInflater;
import android.lang.StringDecoderH;
import android.lang.IntKeyDecoder;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jiusui.nb.HexXorIndexDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import lasm.EncodedStringDecoderJ;

import luaj.DecoderP;
import luaj.a.StringDecoderS;

class PathSelectorDialog implements DialogInterface.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private static final short[] ENCODED = {535, 1572, 1573, 1573, 1573, 419, 419, 419, 1011, 945, 936, 956, 3006, 3006,
			3006, 3006, 3050, 2954, 2954, 3050, 2979, 2979, 3047, 2988, 2988, 3069, 2986, 2986, 3069, 2996, 2996, 604,
			635, 627, 630, 639, 638, 570, 637, 639, 622, 570, 627, 622, 639, 631, 544, 570, 441, 483, 495, 483, 893,
			831, 818, 800, 830, 969, 1006, 998, 995, 1002, 1003, 943, 1000, 1002, 1019, 943, 998, 993, 1001, 992, 949,
			943, 1634, 1645, 1640, 1633, 1578, 1648, 1660, 1648, 805, 1134, 1097, 1089, 1092, 1101, 1100, 1032, 1103,
			1101, 1116, 1032, 1121, 1116, 1101, 1093, 1042, 1032};

	/**
	 * Directory currently listed. Each navigation step replaces it, and refreshList must follow to
	 * show the change.
	 */
	private java.io.File currentDir;
	/**
	 * Copied from the field when the dialog opens. With 0, file taps do nothing and the first
	 * scroll targets directories; with 1, there is no confirm button; with 2, confirm appends a
	 * file name.
	 */
	private int pathType;
	final PathSelector selector;
	/**
	 * Its tag doubles as the listing mode flag: a null tag means plain mode, as set by
	 * updateToggle.
	 */
	private ImageView toggleIcon;
	private TextView pathView;
	private TextView emptyView;
	ListView listView;
	private ArrayAdapter adapter;
	private android.widget.EditText pathInput;
	private android.widget.EditText newFolderInput;
	private AlertDialog dialog;
	private int highlightColor;
	private int secondaryColor;
	private int tertiaryColor;

	/**
	 * Row colors for particular name endings, looked up by resource id with the given ARGB ints as
	 * fallbacks.
	 */
	PathSelectorDialog(PathSelector selector) {
		this.selector = selector;
		highlightColor = Tools.getColor(2131361824, -16755456);
		secondaryColor = Tools.getColor(2131361825, -16777131);
		tertiaryColor = Tools.getColor(2131361826, -16755371);
	}

	private void goToParent() {
		// getParentFile returns null at a filesystem root (currentDir is absolute). That case
		// falls back to the fixed path below.
		currentDir = currentDir.getParentFile();
		if (currentDir == null) {
			currentDir = new java.io.File(StringDecoderD.decode(ENCODED,
					0x1ac8cf ^ IntKeyDecoder.decode("\u06e8\u06df\u06e6"),
					0x1ac209 ^ IntKeyDecoder.decode("\u06e6\u06e5\u06e7"),
					0x1aa907 ^ IntKeyDecoder.decode("\u06e0\u06e3\u06e2")));
		}
	}

	private void scrollToPosition(int pos) {
		listView.setSelection(pos);
		// Besides setting the selection now, a ScrollToPositionTask with the same position is
		// posted to the list's queue, so it runs later on the UI thread, after this call returns.
		listView.post(new ScrollToPositionTask(this, pos));
	}

	private void scrollToFile(java.io.File target, boolean wantDir) {
		int sel = -1;
		// Without an exact match, the last entry of the wanted kind that sorts before the target is used.
		int selP = 0;
		int n = adapter.getCount();
		String pn = target.getAbsolutePath().toLowerCase(java.util.Locale.US);
		for (int i = 0;i < n;i++) {
			File f = (File)adapter.getItem(i);
			if (target.equals(f)) {
				sel = i;
				break;
			}
			if (wantDir == PathSelector.isDirectory(f)) {
				// Names are compared lower-cased. For target /sd/b with directories /sd/a and
				// /sd/c, /sd/a compares below and is remembered, while /sd/c is not, so /sd/a is
				// selected.
				if (pn.compareTo(f.getAbsolutePath().toLowerCase(java.util.Locale.US)) > 0) {
					selP = i;
				}
			}
		}
		// With no exact match and no lower entry, the list goes to position 0.
		scrollToPosition(sel >= 0 ? sel : selP);
	}

	private void enterDirectory(String name) {
		currentDir = new java.io.File(currentDir, name);
	}

	private void updateToggle(boolean plainMode) {
		// The tag is null for plain mode and the icon itself otherwise. refreshList and the toggle
		// button read this tag, not PathSelector.toggleMode.
		toggleIcon.setTag(plainMode ? null : toggleIcon);
		toggleIcon.setImageDrawable(Tools.getDrawable(plainMode ? 2130837580 : 2130837579));
	}

	private void refreshList() {
		pathView.setText(currentDir.getAbsolutePath());
		String[] files = PathSelector.listNames(currentDir);
		// A null listing shows the empty view, and an empty array is passed on so the adapter is
		// still cleared.
		showEmptyState(files == null);
		ArrayList list = PathSelector.buildEntries(pathType, currentDir, files != null ? files : android.decode2.ArrayConstants.EMPTY_STRING_ARRAY, null, toggleIcon.getTag() == null);
		adapter.clear();
		// Notifications are turned off only after clear, so adding entries one by one raises no
		// refresh. A single notifyDataSetChanged follows, and notification is turned back on for
		// later edits.
		adapter.setNotifyOnChange(false);
		for (Iterator i = list.iterator();i.hasNext();) {
			File f = ((PathMatch)i.next()).file;
			adapter.add(f);
		}
		adapter.notifyDataSetChanged();
		adapter.setNotifyOnChange(true);
	}

	private void showNewFolderDialog(String defaultName) {
		android.widget.EditText inp = new EditText(Tools.getContext());
		// Kept so the new-folder branch of onClick(DialogInterface) can read the typed name. This
		// object is that dialog's positive listener, and since that dialog is not the main one,
		// the else branch runs.
		newFolderInput = inp;
		inp.setText(defaultName);
		DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(Tools.titleView(StringResolver.getText(2131165905), new StringBuilder(String.valueOf(currentDir.getAbsolutePath())).append(HexXorStringDecoder.decode(ENCODED, 0x1ac5e0 ^ IntKeyDecoder.decode("\u06e7\u06e6\u06e0"), 0x1ac523 ^ IntKeyDecoder.decode("\u06e7\u06e0\u06e0"), 0x1acf42 ^ IntKeyDecoder.decode("\u06e8\u06e3\u06e4"))).toString())).setView(InternalKeyboard.wrap(inp, false)).setNegativeButton(StringResolver.getText(2131165345), null).setPositiveButton(StringResolver.getText(2131165341), this));
	}

	private void showEmptyState(boolean empty) {
		// Exactly one of the two views is shown.
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	public android.view.View getView(int pos, android.view.View convertView, android.view.ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Row views are inflated once and their child views are cached in a PathItemHolder
			// tag, so recycled rows skip the lookups.
			v = LayoutInflater.from(selector.getContext()).inflate(2130968592, null);
			PathItemHolder h;
			(h = new PathItemHolder()).nameView = (TextView)v.findViewById(0x7f0bfc0e ^ 0x22d6 ^ 0x395 ^ 0x15c ^ IntKeyDecoder.decode("\u06e2\u06e2"));
			h.dateView = (TextView)v.findViewById(0x7f0b03b2 ^ 0x1e0b ^ 0x1180 ^ 0x1a5d ^ IntKeyDecoder.decode("\u06e0\u06e6\u06e1") ^ IntKeyDecoder.decode("\u06e5\u06e0\u06e8"));
			h.sizeView = (TextView)v.findViewById(0x7f110613 ^ 0x185e ^ IntKeyDecoder.decode("\u06e2\u06e5") ^ IntKeyDecoder.decode("\u06e6\u06e8\u06df"));
			h.iconView = Config.styleIcon((ImageView)v.findViewById(0x7f11f458 ^ 0x9a4 ^ 0x18a0 ^ 0x230b ^ IntKeyDecoder.decode("\u06e7\u06e7\u06e7")));
			v.setTag(h);
		}
		File file;
		try {
			file = (File)adapter.getItem(pos);
		}
		catch (IndexOutOfBoundsException obe) {
			// A position past the adapter's end is logged and drawn as a fixed name under
			// currentDir instead of failing.
			AppLogger.fatal(new StringBuilder(StringDecoderG.decode(ENCODED, 0x1aaefc ^ IntKeyDecoder.decode("\u06e1\u06e2\u06e4"), 0x1aa7e8 ^ IntKeyDecoder.decode("\u06df\u06e7\u06e1"), 0x1abbd2 ^ IntKeyDecoder.decode("\u06e4\u06df\u06e3"))).append(pos).toString(),obe);
			file = null;
		}
		if (file == null)
			file = new java.io.File(currentDir, HexXorIndexDecoder.decode(ENCODED, 0x1aab00 ^ IntKeyDecoder.decode("\u06e0\u06e1\u06e6"), 0x1ab6de ^ IntKeyDecoder.decode("\u06e3\u06e6\u06e0"), 0x1ab876 ^ IntKeyDecoder.decode("\u06e4\u06e0\u06e6")));
		PathItemHolder h2 = (PathItemHolder)v.getTag();
		String name;
		long modified;
		boolean isFolder;
		long size;
		// The name's ending picks the row color. The checks run in order, the first match wins,
		// and 0 (transparent) is used when none matches.
		if ((name = file.getName()).endsWith(HexXorStringDecoder.decode(ENCODED, 0x1aab16 ^ IntKeyDecoder.decode("\u06e0\u06e2\u06e0"), 0xdcc5 ^ IntKeyDecoder.decode("\u06e6\u06e7"), 0x1ac61b ^ IntKeyDecoder.decode("\u06e7\u06e5\u06e4"))))
			v.setBackgroundColor(highlightColor);
		else if (name.endsWith(EncodedStringDecoderJ.decode(ENCODED, 0x1ab259 ^ IntKeyDecoder.decode("\u06e2\u06e0\u06e7"), 0x1aaf01 ^ IntKeyDecoder.decode("\u06e1\u06e3\u06e7"), 0x1aa6d5 ^ IntKeyDecoder.decode("\u06df\u06e1\u06e4"))))
			v.setBackgroundColor(secondaryColor);
		else if (name.endsWith(StringDecoderS.decode(ENCODED, 0x1ab271 ^ IntKeyDecoder.decode("\u06e2\u06df\u06e2"), 0x1ab640 ^ IntKeyDecoder.decode("\u06e3\u06e1\u06e3"), 0x1ab537 ^ IntKeyDecoder.decode("\u06e3\u06e2\u06e3"))))
			v.setBackgroundColor(tertiaryColor);
		else v.setBackgroundColor(0);
		h2.nameView.setText(name);
		try {
			// size holds the length, or -1 for directories; modified holds the modification
			// time. If either call throws, both become -1 and both fields are left blank.
			size = ((isFolder = PathSelector.isDirectory(file)) ? -1 : file.length());
			modified = file.lastModified();
		}
		catch (Throwable t) {
			AppLogger.fatal(new StringBuilder(ShortArrayDecoder.decode(ENCODED, 0x1aab44 ^ IntKeyDecoder.decode("\u06e0\u06e5\u06e2"), 0x1ab6d1 ^ IntKeyDecoder.decode("\u06e3\u06e5\u06e2"), 0x1abe68 ^ IntKeyDecoder.decode("\u06e5\u06e2\u06e4"))).append(file.getAbsolutePath()).toString(),t);
			size = -1;
			modified = size;
			isFolder = false;
		}
		h2.iconView.setImageResource(isFolder ? 2130837542 : 2130837539);
		// A negative size leaves the size blank, so folders show none. lastModified returns 0 for
		// a missing file, which leaves the date blank.
		h2.sizeView.setText(size >= 0 ? Tools.formatSize(selector.getContext(),size) : "");
		h2.dateView.setText(modified > 0 ? DateFormat.format(EncodedStringDecoderC.decode(ENCODED, 0x1aaf75 ^ IntKeyDecoder.decode("\u06e1\u06e7\u06df"), 0x1aaf37 ^ IntKeyDecoder.decode("\u06e1\u06e4\u06e7"), 0x1aa084 ^ IntKeyDecoder.decode("\u06e0\u06e3\u06e6")),modified) : "");
		return v;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		String path;
		if (di == dialog) {
			path = currentDir.getAbsolutePath();
			// For type 2, only the last name component of the field's text is kept and placed in
			// the listed folder. Folder /sd/x and text /old/y.txt give /sd/x, a fixed separator,
			// then y.txt. An empty name takes a fixed default.
			if (pathType == 2) {
				String name = new java.io.File(pathInput.getText().toString()).getName();
				if (name == null || name.length() == 0) name = StringDecoderH.decode(ENCODED, 0x1aabd6 ^ IntKeyDecoder.decode("\u06e0\u06e6\u06e2"), 0xdc35 ^ IntKeyDecoder.decode("\u06e2\u06df"), 0x1ab862 ^ IntKeyDecoder.decode("\u06e5\u06e6\u06e7"));
				path = new StringBuilder(String.valueOf(path)).append(DecoderP.decode(ENCODED, 0x1ac917 ^ IntKeyDecoder.decode("\u06e8\u06e3\u06e0"), 0x1aba02 ^ IntKeyDecoder.decode("\u06e4\u06e1\u06e0"), 0xdf4a ^ IntKeyDecoder.decode("\u06e2\u06e2"))).append(name).toString();
			}
			// For other types, the value written back to the field is the listed folder itself.
			pathInput.setText(path);
		}
		else {
			android.widget.EditText inp = newFolderInput;
			if (inp != null) {
				// Each failure shows a toast and reopens the new-folder dialog with the typed text
				// so it can be edited. An empty name reopens it empty.
				if ((path = inp.getText().toString().trim()).length() > 0) {
					java.io.File f = new java.io.File(currentDir, path);
					if (f.exists()) {
						if (PathSelector.isDirectory(f)) Tools.toast(2131165906);
						else Tools.toast(2131165907);
						showNewFolderDialog(path);
					}
					else {
						if (!f.mkdirs()) {
							Tools.toast(2131165908);
							showNewFolderDialog(path);
						}
						else {
							// On success, the name is added to RecentHistory with the value 4, and
							// the listing is rebuilt so the new folder appears.
							RecentHistory.add(path,4);
							refreshList();
						}
					}
				}
				else {
					Tools.toast(2131165908);
					showNewFolderDialog(path);
				}
			}
		}
	}

	@Override
	public void onClick(android.view.View v) {
		java.io.File curr;
		switch (v.getId()) {
			case 2131427414:
				// The folder being left is kept so that, after moving up, the list scrolls to it
				// as a directory entry.
				curr = currentDir;
				goToParent();
				refreshList();
				scrollToFile(curr,true);
				break;
			case 2131427412:
				showNewFolderDialog("");
				break;
			case 2131427413:
				// A non-null tag means not plain, so the new mode is plain, and the reverse. The
				// result is also stored in PathSelector.toggleMode, so the next dialog opens in
				// the same mode.
				updateToggle(PathSelector.toggleMode = (toggleIcon.getTag() != null));
				refreshList();
				scrollToPosition(0);
				break;
			default:{
				Object parent = selector.getTag();
				// The dialog opens only when the selector's tag is an EditTextPath; any other
				// click is ignored.
				if (!(parent instanceof EditTextPath)) return;
				EditTextPath field = (EditTextPath)parent;
				pathInput = field;
				View dialogView = ViewInflater.inflate(2130968593, null);
				pathView = (TextView)dialogView.findViewById(0x7f11ae24 ^ 0x5b3 ^ IntKeyDecoder.decode("\u06e0\u06e6\u06e3"));
				Config.styleIcon((ImageView)dialogView.findViewById(0x7f0b7212 ^ 0xae0 ^ 0x12bc ^ 0x15ad ^ IntKeyDecoder.decode("\u06e5\u06df\u06e3") ^ IntKeyDecoder.decode("\u06e6\u06e7\u06df"))).setOnClickListener(this);
				Config.styleIcon(toggleIcon = (ImageView)dialogView.findViewById(0x7f0b03ca ^ 0x1dfe ^ 0xa4 ^ 0x120a ^ IntKeyDecoder.decode("\u06e2\u06df\u06e8") ^ IntKeyDecoder.decode("\u06e5\u06e7\u06e6"))).setOnClickListener(this);
				updateToggle(PathSelector.toggleMode);
				Config.styleIcon((ImageView)dialogView.findViewById(0x7f11bc2b ^ 0x1113 ^ 0x231 ^ IntKeyDecoder.decode("\u06e1\u06e6\u06e4"))).setOnClickListener(this);
				emptyView = (TextView)dialogView.findViewById(0x7f0b07e1 ^ 0x532 ^ 0x13a3 ^ 0x11b1 ^ IntKeyDecoder.decode("\u06e3\u06e4\u06df") ^ IntKeyDecoder.decode("\u06e3\u06df\u06e4"));
				listView = (ListView)dialogView.findViewById(0x7f11bc6b ^ 0xbc8 ^ 0x1925 ^ IntKeyDecoder.decode("\u06e1\u06e2\u06df"));
				listView.setAdapter(adapter=(new PathListAdapter(this, selector.getContext(), new ArrayList())));
				listView.setOnItemClickListener(this);
				pathType = field.getPathType();
				java.io.File initial = currentDir = new java.io.File(field.getText().toString()).getAbsoluteFile();
				while (!PathSelector.isDirectory(currentDir)) goToParent();
				refreshList();
				// Type 0 looks for a directory match, and other types look for a file match.
				scrollToFile(initial,(pathType == 0));
				AlertDialog.Builder builder;
				(builder = DialogHelper.createDefaultBuilder()).setView(dialogView).setNegativeButton(StringResolver.getText(2131165345),null);
				if (pathType != 1) builder.setPositiveButton(StringResolver.getText(2131165341),this);
				// Keeping the created dialog in the field lets onClick(DialogInterface) recognise
				// the main confirm button.
				DialogHelper.showDirect(dialog = builder.create());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, android.view.View view, int position, long id) {
		java.io.File f;
		// Taps outside the adapter's range, null entries and failing lookups are ignored, and
		// lookup failures are logged.
		if (!(position >= 0 && position < adapter.getCount())) {
			return;
		}
		try {
			f = (java.io.File)adapter.getItem(position);
			if (f == null) {
				return;
			}
		}
		catch (Exception e) {
			AppLogger.fatal(new StringBuilder(StringDecoderE.decode(ENCODED, 0x1ab63a ^ IntKeyDecoder.decode("\u06e3\u06e2\u06e8"), 0x1ab9db ^ IntKeyDecoder.decode("\u06e4\u06df\u06e5"), 0x1ac62c ^ IntKeyDecoder.decode("\u06e6\u06e5\u06e3"))).append(position).toString(),e);
			return;
		}
		if (PathSelector.isDirectory(f)) {
			// A directory is entered by name relative to currentDir and shown from the top.
			enterDirectory(f.getName());
			refreshList();
			scrollToPosition(0);
		}
		else if (pathType != 0) {
			pathInput.setText(f.getAbsolutePath());
			Tools.dismiss(dialog);
		}
	}
}
