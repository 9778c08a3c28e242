package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Toolbar item of a search dialog. Its click shows the Searcher panel with a Search button (and a
 * New search button while results exist, which drops them first); a button hands the checked
 * value types to handleButton, where the dialog runs its search, and bad input keeps the dialog
 * open with the error. Also the input helpers of the dialogs: the calculator and the error
 * display.
 */
public abstract class SearchDialogBase extends TaggedMarker implements DialogInterface.OnClickListener,
		DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
	Searcher searcher;
	/** The button that runs the search: BUTTON_POSITIVE, or BUTTON_NEUTRAL for a new search. */
	int buttonId;
	/** The text, fuzzy option and sign mode the dialog shows when it opens again. */
	String lastText, pendingText;
	int lastOption, lastFlags, pendingValue;
	WeakReference dialogRef;

	public SearchDialogBase(int titleId, int iconId) {
		super(titleId, iconId);
	}

	/** Runs the search of the pressed button (buttonId) for the value types. */
	public abstract void handleButton(DialogInterface dialog, int types);

	/** A button that opens this dialog. */
	View getSearchButton() {
		View button = new View(Tools.getContext());
		button.setTag(this);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getTag() instanceof Integer) {
			onClick((DialogInterface) dialogRef.get(), (Integer) v.getTag());
			return;
		}
		Object types = MainService.lastSearchFlags != null ? MainService.lastSearchFlags : MainService.lastRanges;
		searcher = new Searcher(0, types instanceof Integer ? (Integer) types : MainService.getMode());
		searcher.restore(pendingText != null ? pendingText : lastText, pendingValue != 0 ? pendingValue : lastFlags, lastOption != 0);
		searcher.setTitle(StringResolver.getText(titleId));
		AlertDialog.Builder builder = DialogHelper.createDefaultBuilder().setView(searcher.getView())
				.setPositiveButton(StringResolver.getText(R.string.search), this)
				.setNegativeButton(StringResolver.getText(R.string.cancel), null);
		if (MainService.instance.resultCount != 0L) builder.setNeutralButton(StringResolver.getText(R.string.new_search), this);
		AlertDialog dialog = builder.create();
		DialogHelper.setDismissCallback(dialog, this);
		DialogHelper.setShowCallback(dialog, this);
		dialogRef = new WeakReference(dialog);
		DialogHelper.setupEditText(dialog, searcher.getEditText());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		buttonId = which;
		try {
			handleButton(dialog, searcher.getMode());
			Tools.dismiss(dialog);
		} catch (NumberFormatException e) {
			showError(e, searcher.getEditText());
		}
	}

	/** The buttons get their index as tag and this listener, so they no longer close the dialog themselves. */
	@Override
	public void onShow(DialogInterface dialog) {
		Tools.setButtonListener(dialog, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE, this);
		Tools.setButtonListener(dialog, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEUTRAL, this);
	}

	/** The dialogs save the searcher's state here; the base keeps nothing. */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * The calculator: a text of numbers with + - * / % and parentheses is computed ("2+3*4" gives
	 * "14", "0x10+1" gives "17"), in whole numbers unless a number is a fraction; any other text
	 * comes back trimmed. Throws on a malformed expression.
	 */
	public static String evaluate(String text) {
		String s = text.trim();
		if (s.matches("[-+]?[^-+*/%()]*") || !s.matches("[\\w.\\s+\\-*/%()]+")) return s;
		Expression e = new Expression(s);
		Object value = null;
		try {
			value = e.sum();
		} catch (NumberFormatException ignored) {
		}
		if (value == null || e.at != s.length()) throw NumberParser.error(s);
		return e.ops == 0 ? s : value.toString();
	}

	/** The search text as it is searched and recorded: evaluated. */
	static String normalize(String text) {
		return evaluate(text);
	}

	/** Shows the error; the field takes the focus with its faulty part (or all of it) selected. */
	public static void showError(NumberFormatException e, EditText field) {
		if (field != null) {
			String text = field.getText().toString();
			int from = 0, to = text.length();
			if (e instanceof FormatErrorException) {
				for (String hint : ((FormatErrorException) e).hints) {
					int at = text.indexOf(hint);
					if (at >= 0 && hint.length() != 0) {
						from = at;
						to = at + hint.length();
						break;
					}
				}
			}
			field.requestFocus();
			field.setSelection(from, to);
		}
		Tools.showError(String.valueOf(e.getMessage()));
	}

	/** Recursive-descent reader of the calculator's expressions. */
	private static final class Expression {
		final String s;
		int at, ops;

		Expression(String s) {
			this.s = s;
		}

		Object sum() {
			Object v = product();
			while (next("+-")) v = apply(s.charAt(at++), v, product());
			return v;
		}

		Object product() {
			Object v = unary();
			while (next("*/%")) v = apply(s.charAt(at++), v, unary());
			return v;
		}

		Object unary() {
			if (next("-+")) return apply(s.charAt(at++), 0L, unary());
			if (next("(")) {
				at++;
				Object v = sum();
				if (!next(")")) throw NumberParser.error(s);
				at++;
				return v;
			}
			int start = at;
			// an exponent's sign belongs to the number: "1e-5"
			while (at < s.length() && (Character.isLetterOrDigit(s.charAt(at)) || s.charAt(at) == '.'
					|| "+-".indexOf(s.charAt(at)) >= 0 && s.substring(start, at).matches("(\\d+\\.?\\d*|\\.\\d+)[eE]"))) {
				at++;
			}
			ParsedValue pv = NumberParser.parse(null, s.substring(start, at), 127, true);
			return pv.isDouble ? (Object) Double.longBitsToDouble(pv.value) : (Object) pv.value;
		}

		/** Skips spaces; true when the next character is one of chars. */
		boolean next(String chars) {
			while (at < s.length() && s.charAt(at) == ' ') at++;
			return at < s.length() && chars.indexOf(s.charAt(at)) >= 0;
		}

		Object apply(char op, Object a, Object b) {
			ops++;
			if (a instanceof Long && b instanceof Long) {
				long x = (Long) a, y = (Long) b;
				if (y == 0 && (op == '/' || op == '%')) throw new NumberFormatException();
				return op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y;
			}
			double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
			return op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y;
		}
	}
}
