/*
 * A memory-search dialog that gathers a search value, type bits and address bounds from a Searcher
 * view and sends them to MainService's engine on channel 0. When no search is active (activeId is
 * 0) showDialog builds a mode-picker dialog; otherwise it builds a search dialog whose four
 * buttons route into onClick(View). The static send methods check the service connection, reset
 * search state and call engine.send. When a LuaScriptWriter is attached, they also append an
 * equivalent script call. Dialogs are held only through the weak dialogRef, which Tools.dismiss
 * and Tools.reset read when a command succeeds.
 */
package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.decode2.StrDecoderA;
import android.util.SparseArray;
import android.fix.ViewInflater;
import android.keys.StringDecoderH;
import android.lang.IntKeyDecoder;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jiusui.nb.HexXorDecoder;

import java.lang.ref.WeakReference;

import lasm.DecoderK;
import lasm.DecoderM;
import lasm.DecoderU;

import luaj.DecoderQ;
import luaj.a.ByteStringDecoder;
import luaj.DecoderR;
import luaj.DecoderT;

public class SearchDialog extends SearchDialogBase implements View.OnClickListener {
	/**
	 * Every decode call in this class reads this table to produce the fixed text written to
	 * scripts or shown by the ChoiceDialog.
	 */
	private static final short[] encodedShorts = { 1577, 1604, 1604, 1549, 1616, 1623, 1602, 1617, 1623, 1637, 1622,
			1625, 1625, 1626, 1547, 1391, 1379, 2884, 2888, 646, 650, 2972, 3007, 1026, 1026, 1099, 1046, 1024, 1028,
			1047, 1030, 1037, 1059, 1040, 1055, 1055, 1052, 1101, 1617, 1629, 1169, 1181, 627, 639, 1833, 1829, 2526,
			2514, 518, 549, 1862 };
	/**
	 * Filled by each showDialog branch from the saved mode and later handed to the ChoiceDialog
	 * when the picked mode is 0.
	 */
	private SparseArray<Object> typeChoices;
	/**
	 * Bounds and result limit read from the searcher in onClick(View), then reused by
	 * onClick(DialogInterface,int) after the ChoiceDialog returns a pick.
	 */
	private long startAddress = 0, endAddress = -1, maxResults = 0;

	public SearchDialog() {
		super(2131165441, 2130837547);
	}

	/**
	 * Returns silently when the engine is unavailable, so no dialog and no searcher are created.
	 */
	private void showDialog() {
		MainService service = MainService.instance;
		if (!service.engine.isAvailable()) {
			return; // Engine not available
		}

		int savedModeValue = MainService.getMode();

		if (service.activeId == 0) {
			searcher = new Searcher(1, savedModeValue);
			typeChoices = searcher.typeChoices(savedModeValue);

			searcher.setTitle(StringResolver.getText(R.string.modes));

			// This is the positive-button listener, so Yes reaches onClick(DialogInterface,int)
			// and is forwarded to onClick(View) with the positive button.
			AlertDialog dialog = DialogHelper.createDefaultBuilder().setView(searcher.getView())
					.setPositiveButton(StringResolver.getText(R.string.yes), this)
					.setNegativeButton(StringResolver.getText(R.string.cancel), null).create();

			DialogHelper.setDismissCallback(dialog, this);
			DialogHelper.setShowCallback(dialog, this);
			dialogRef = new WeakReference(dialog);
			DialogHelper.showDirect(dialog);
		} else {
			searcher = new Searcher(2, savedModeValue);
			typeChoices = searcher.typeChoices(savedModeValue);

			searcher.setTitle(StringResolver.getText(R.string.searchln0));
			// The second branch has no dialog buttons; all four of its view buttons call back into
			// onClick(View), where the switch on view id picks the kind flag.
			searcher.setListener(this);

			View searchView = searcher.getView();

			((Button) searchView.findViewById(0x7f118819 ^ 0xa5c ^ 0x858 ^ 0x2338
					^ IntKeyDecoder.keyOf("\u06df\u06e8\u06e2"))).setOnClickListener(this);
			((Button) searchView.findViewById(0x7f11f5b7 ^ 0x11f4 ^ 0x2436
					^ IntKeyDecoder.keyOf("\u06e6\u06df\u06e1"))).setOnClickListener(this);
			((Button) searchView.findViewById(0x7f0b111d ^ 0x1594 ^ 0xcaa
					^ IntKeyDecoder.keyOf("\u06df\u06e6\u06e4")
					^ IntKeyDecoder.keyOf("\u06e1\u06e1\u06e0"))).setOnClickListener(this);
			((Button) searchView.findViewById(0x7f0b15fe ^ 0x661 ^ 0x120e
					^ IntKeyDecoder.keyOf("\u06e8\u06e2\u06e5")
					^ IntKeyDecoder.keyOf("\u06e8\u06e5\u06e2"))).setOnClickListener(this);

			AlertDialog dialog = DialogHelper.createDefaultBuilder().setView(searchView).create();

			DialogHelper.setDismissCallback(dialog, this);
			DialogHelper.setShowCallback(dialog, this);
			dialogRef = new WeakReference(dialog);

			DialogHelper.setupEditText(dialog, searcher.getEditText());
		}
	}

	public static boolean sendByteCommand(byte ch, int mode, long start, long end, long maxResults) {
		boolean canceled;
		// Only the low seven bits select the mode; for example 0x81 becomes 1, and 0x80 becomes 0,
		// which turns the call into a cancel.
		int internalMode = mode & 127;
		MainService serviceInstance = MainService.instance;

		if (internalMode == 0) {
			canceled = true;
			serviceInstance.cancel(ch);
		} else {
			if (!serviceInstance.isConnected()) {
				// Not being connected is reported as a NumberFormatException, so callers can show
				// it through the same catch they use for bad input.
				throw new NumberFormatException(StringResolver.getText(R.string.hookerr));
			}
			canceled = false;

			// A search already active on the service is cancelled before the new one is started.
			if (serviceInstance.activeId != 0)
				serviceInstance.cancel(ch);

			// The order matters: busy is set and the engine is reset before prepareSearch, and
			// flushed is cleared before the send so results from the new search are not treated as
			// flushed.
			serviceInstance.busy = true;
			serviceInstance.engine.reset(ch);
			serviceInstance.prepareSearch(ch);
			serviceInstance.flushed = false;
			serviceInstance.engine.send(ch, internalMode, start, end, maxResults);

			MainService.onSearchStarted(internalMode, ch);
		}
		return canceled;
	}

	public static boolean sendStringCommand(byte ch, String input, int modeFlag, int flags, int arg,
			long start, long end, long maxResults) {
		// Keeps only bits 26 to 29; every kind flag that onClick(View) passes (536870912,
		// 268435456, 67108864, 134217728) lies inside this mask.
		int kindFlags = flags & 1006632960;
		MainService serviceInstance = MainService.instance;
		// Both the global mode and the caller's mode are cut to seven bits and intersected; for
		// example a global mode of 0x0F and a modeFlag of 0x84 leave 0x04.
		int modeResult = MainService.getMode() & 127 & (modeFlag & 127);
		boolean canceled;

		if (modeResult == 0) {
			canceled = true;
			serviceInstance.cancel(ch);
		} else {
			ParsedValue parsed = new ParsedValue();
			int flagsResult;
			long resultA = 0;
			long resultB = 0;
			// A '~' in the input marks a value range
			boolean hasTilde = input.indexOf(126) != -1;

			if (hasTilde) {
				// Only these two kind flags accept a '~' range. Any other kind throws, with a
				// message that names the kind through PackedValue's extended names.
				if (kindFlags == 536870912 || kindFlags == 268435456) {
					Stats stats = AddressRangeDialog.parseValueRange(parsed, input, modeResult, kindFlags);
					resultA = stats.low;
					resultB = stats.high;
					flagsResult = stats.types;
					// Parsing a range replaces kindFlags with the sign value that the parser
					// returns, and that value is what engine.send receives.
					kindFlags = stats.sign;
				} else {
					throw new NumberFormatException(Tools.format(
							StringResolver.getText(R.string.invalid_param), new Object[] {
									StringResolver.getText(R.string.expression),
									PackedValue.getExtendedNames().get(kindFlags) }));
				}
			} else {
				resultA = PackedValue.parsePacked(parsed, input, modeResult);
				flagsResult = modeResult & parsed.flags;
			}

			// With several type bits set, types that do not fit the parsed value are masked out.
			// The upper bound is checked too, but only when it is non-zero.
			if (Integer.bitCount(flagsResult) > 1) {
				flagsResult = PackedValue.maskRedundantFlags(flagsResult, resultA, parsed.isDouble);

				if (resultB != 0)
					flagsResult = PackedValue.maskRedundantFlags(flagsResult, resultB, parsed.isDouble);
			}

			// The connection is checked only after parsing, so a malformed value is reported
			// before a missing connection is.
			if (serviceInstance.isConnected()) {
				canceled = false;
				serviceInstance.prepareSearch(ch);
				serviceInstance.flushed = false;
				serviceInstance.engine.send(ch, resultA, resultB,
						hasTilde ? flagsResult | 8388608 : flagsResult, kindFlags, arg, start, end, maxResults);

				MainService.onSearchStarted(flagsResult, ch);
			} else {
				throw new NumberFormatException(StringResolver.getText(R.string.hookerr));
			}
		}
		return canceled;
	}

	/**
	 * Always uses channel 0. The script line is written even when the call turned into a
	 * cancel.
	 */
	public static boolean sendNumericCommand(int mode, long start, long end, long maxResults) {
		boolean handled = sendByteCommand((byte) 0, mode, start, end, maxResults);
		// The script text is appended after the command runs, so a NumberFormatException from
		// sendByteCommand leaves the script unchanged.
		LuaScriptWriter writer = MainService.instance.scriptWriter;

		// Record the call in the script being written
		if (writer != null) {
			int key = 0x1ab526 ^ IntKeyDecoder.keyOf("\u06e2\u06e5\u06e8");
			writer.write(DecoderT.decode(encodedShorts, 0x1ab35c ^ IntKeyDecoder.keyOf("\u06e2\u06e8\u06e2"),
					0x1aaeed ^ IntKeyDecoder.keyOf("\u06e1\u06e2\u06e3"), key));

			// Fixed fragments and argument values alternate, so the written call lists mode,
			// start, end and maxResults in that order; the fragments must stay in step with the
			// arguments.
			Script.Consts.writeFlags(writer, writer.consts.mode, mode);

			key = 0x1aae43 ^ IntKeyDecoder.keyOf("\u06e0\u06e1\u06e1");
			writer.write(StrDecoderA.decode(encodedShorts, 0x1aba8d ^ IntKeyDecoder.keyOf("\u06e4\u06e5\u06e3"),
					0x1aa79e ^ IntKeyDecoder.keyOf("\u06df\u06e4\u06e1"), key));

			Script.Consts.writeLong(writer, start);

			key = 0x1ab6e0 ^ IntKeyDecoder.keyOf("\u06e5\u06df\u06e2");
			writer.write(DecoderT.decode(encodedShorts, 0x1aae92 ^ IntKeyDecoder.keyOf("\u06e1\u06df\u06e1"),
					0x1ac185 ^ IntKeyDecoder.keyOf("\u06e6\u06e1\u06e2"), key));

			Script.Consts.writeLong(writer, end);

			key = 0x1acb84 ^ IntKeyDecoder.keyOf("\u06e8\u06e2\u06e8");
			writer.write(HexXorDecoder.decode(encodedShorts, 0xdceb ^ IntKeyDecoder.keyOf("\u06e8\u06e0"),
					0x1ab9ca ^ IntKeyDecoder.keyOf("\u06e4\u06df\u06e3"), key));

			writer.write(Long.toString(maxResults));

			key = 0x1aa17d ^ IntKeyDecoder.keyOf("\u06e0\u06df\u06e7");
			writer.write(DecoderU.decode(encodedShorts, 0x1ac5f5 ^ IntKeyDecoder.keyOf("\u06e7\u06e6\u06df"),
					0x1ac144 ^ IntKeyDecoder.keyOf("\u06e6\u06df\u06df"), key));
		}
		return handled;
	}

	public static boolean sendSearchCommand(String input, int range, int flags, int arg, long start, long end,
			long maxResults) {
		// The evaluated text, not the raw input, is both searched for and recorded, so a replayed
		// script repeats the same query.
		String query = evaluate(input);
		boolean canceled = sendStringCommand((byte) 0, query, range, flags, arg, start, end, maxResults);

		LuaScriptWriter writer = MainService.instance.scriptWriter;
		// Record the call in the script being written
		if (writer != null) {
			int key = 0x1ab26c ^ IntKeyDecoder.keyOf("\u06e3\u06df\u06e5");
			writer.write(DecoderQ.decode(encodedShorts, 0x1aaaf6 ^ IntKeyDecoder.keyOf("\u06e0\u06e0\u06e1"),
					0x1aab4d ^ IntKeyDecoder.keyOf("\u06e0\u06e3\u06e5"), key));

			Script.Consts.writeString(writer, query);

			key = 0x1abbb4 ^ IntKeyDecoder.keyOf("\u06e5\u06e1\u06e5");
			writer.write(DecoderK.decode(encodedShorts, 0x1ab2fb ^ IntKeyDecoder.keyOf("\u06e2\u06e4\u06df"),
					0xdd02 ^ IntKeyDecoder.keyOf("\u06e8\u06e8"), key));

			// In the script, flags are written before range using kind constants, and range is
			// written with mode constants, which is the reverse of this method's parameter order.
			Script.Consts.writeFlags(writer, writer.consts.kind, flags);

			key = 0x1ac2ba ^ IntKeyDecoder.keyOf("\u06e7\u06e7\u06e7");
			writer.write(DecoderR.decode(encodedShorts, 0x1ab24f ^ IntKeyDecoder.keyOf("\u06e2\u06e0\u06e5"),
					0xdc43 ^ IntKeyDecoder.keyOf("\u06e2\u06e3"), key));

			Script.Consts.writeFlags(writer, writer.consts.mode, range);

			key = 0x1ab4db ^ IntKeyDecoder.keyOf("\u06e3\u06e3\u06e4");
			writer.write(StrDecoderD.decode(encodedShorts, 0x1ac24a ^ IntKeyDecoder.keyOf("\u06e6\u06e8\u06e2"),
					0x1aa702 ^ IntKeyDecoder.keyOf("\u06df\u06df\u06e0"), key));

			Script.Consts.writeLong(writer, start);

			key = 0x1abd65 ^ IntKeyDecoder.keyOf("\u06e4\u06e4\u06e0");
			writer.write(StringDecoderH.decode(encodedShorts, 0x1abde8 ^ IntKeyDecoder.keyOf("\u06e5\u06e1\u06e0"),
					0x1abe67 ^ IntKeyDecoder.keyOf("\u06e5\u06e6\u06e6"), key));

			Script.Consts.writeLong(writer, end);

			key = 0x1abef2 ^ IntKeyDecoder.keyOf("\u06e3\u06e7\u06e4");
			writer.write(ByteStringDecoder.decode(encodedShorts, 0x1ac62e ^ IntKeyDecoder.keyOf("\u06e7\u06e7\u06e0"),
					0x1abde7 ^ IntKeyDecoder.keyOf("\u06e5\u06e2\u06e2"), key));

			writer.write(Long.toString(maxResults));

			key = 0x1ab4ee ^ IntKeyDecoder.keyOf("\u06e3\u06e5\u06e3");
			writer.write(IntKeyDecoder.decode(encodedShorts, 0x1aba70 ^ IntKeyDecoder.keyOf("\u06e4\u06e3\u06df"),
					0x1abadf ^ IntKeyDecoder.keyOf("\u06e4\u06e8\u06e1"), key));
		}
		return canceled;
	}

	private void showProgressDialog() {
		View progressView = ViewInflater.inflate(R.layout.progress, null);
		SeekBar progressBar = (SeekBar) progressView.findViewById(0x7f11b5ee ^ 0x955
				^ IntKeyDecoder.keyOf("\u06e5\u06e0\u06e2"));

		TextView progressText = (TextView) progressView.findViewById(0x7f11b0c6 ^ 0x1a85 ^ 0xf8a ^ 0x17b0
				^ IntKeyDecoder.keyOf("\u06e2\u06e8\u06e8"));

		// The listener gets the TextView so that moving the bar can update the shown value.
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this, progressText));

		AlertDialog.Builder builder = DialogHelper.createDefaultBuilder()
				.setCustomTitle(Tools.titleView(R.string.manager))
				.setMessage(StringResolver.getText(R.string.seak_mes))
				.setPositiveButton(StringResolver.getText(R.string.search), new SeekBarConfirmListener(this, progressBar))
				.setNegativeButton(StringResolver.getText(R.string.cancel), null)
				.setView(progressView);
		DialogHelper.showBuilder(builder);
	}

	@Override
	public void handleButton(DialogInterface dialog, int types) {
		// not used here
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Yes is forwarded as a view click on the positive button, so it shares the validation
			// path in onClick(View).
			this.onClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
		} else if (MainService.instance.activeId == 0) {
			// A non-positive which is an index picked in the ChoiceDialog. It is saved as the last
			// choice and sent at once as the numeric mode, using the bounds stored before the
			// picker opened.
			MainService.lastChoice = which;
			sendNumericCommand(which, startAddress, endAddress, maxResults);
		}
	}

	@Override
	public void onClick(View v) {
		MainService serviceInstance = MainService.instance;

		// A null view or a TaggedMarker tag opens a fresh SearchDialog instead of handling a
		// search.
		if (v == null || (v.getTag() instanceof TaggedMarker)) {
			new SearchDialog().showDialog();
			return;
		}

		if (v.getTag() instanceof Integer && serviceInstance.activeId == 0) {
			try {
				// If a bound fails to parse, the error is shown and the method returns before the
				// dialog is dismissed, so the user can correct it.
				startAddress = searcher.getBound(0);
				endAddress = searcher.getBound(1);
				maxResults = searcher.getMaxResults();
			} catch (NumberFormatException e) {
				showError(e, null);
				return;
			}

			Tools.dismiss(dialogRef);

			int mode = searcher.getMode();
			// Mode 0 means no mode was chosen yet. The ChoiceDialog lets the user pick one, and
			// that pick comes back through onClick(DialogInterface,int).
			if (mode == 0) {
				int key = 0x1ac25a ^ IntKeyDecoder.keyOf("\u06e7\u06e0\u06e5");
				new ChoiceDialog(typeChoices,
						DecoderM.decode(encodedShorts, 0xdcc5 ^ IntKeyDecoder.keyOf("\u06e8\u06df"),
								0x1ab280 ^ IntKeyDecoder.keyOf("\u06e2\u06e1\u06e0"), key),
						StringResolver.getText(R.string.modes), this);
			} else {
				try {
					sendNumericCommand(mode, startAddress, endAddress, maxResults);
				} catch (NumberFormatException e) {
					showError(e, null);
				}
			}
		}

		// After the mode path above, execution still continues to this switch on the view id.
		int id = v.getId();
		int flagSelected = 0;

		switch (id) {
			case R.id.start:
				// The start button sends a search directly only while a search is running or the
				// service is locked; otherwise it opens the progress dialog and no command is sent
				// here.
				if (Searcher.searching || serviceInstance.locked) {
					flagSelected = 536870912;
				} else {
					showProgressDialog();
				}
				break;

			case R.id.refine:
				flagSelected = 268435456;
				break;

			case R.id.offsets:
				flagSelected = 67108864;
				break;

			case R.id.numeric:
				flagSelected = 134217728;
				break;
		}

		if (flagSelected != 0) {
			try {
				int searchMode = searcher.getMode();

				// Falls back to the global mode's low seven bits when the searcher has no mode or
				// no search is running.
				if (searchMode == 0 || !Searcher.searching)
					searchMode = MainService.getMode() & 127;

				sendSearchCommand(searcher.getSearchText(), searchMode, flagSelected, 1, searcher.getBound(0),
						searcher.getBound(1), searcher.getMaxResults());
			} catch (NumberFormatException e) {
				// On failure the error is attached to the edit text and the method returns, so the
				// dialog stays open.
				showError(e, searcher.getEditText());
				return;
			}
		}

		// Reached on success, and also when a clicked id matches none of the cases.
		Tools.dismiss(dialogRef);
		Tools.reset(dialogRef);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The searcher's mode is saved before base dismissal so the next dialog can start from it.
		MainService.lastChoice = searcher.getMode();
		super.onDismiss(dialog);
	}
}
