/*
 * Shows a dialog that shifts the addresses of the selected saved values by a number the user
 * types, then writes the shifted values back to the saved list. Opening the dialog counts the
 * selected values by size and by address modulo 4, and every edit or checkbox change recomputes a
 * summary of how many values the shift would leave misaligned. Applying parses the input, copies
 * each selected value, moves its address and optionally overrides its type. It then either
 * replaces the originals or adds the copies alongside them, and records the step when a script
 * writer is active. When a base address is given, the input is read as an absolute hex address and
 * turned into an offset from that base.
 */
package android.ext;

import android.decode.StringDecoderA;
import android.decode.StringDecoderB;
import android.decode.StringDecoderC;
import android.decode.StringDecoderD;
import android.decode.StringDecoderF;
import android.app.AlertDialog;
import android.app._u6e7u6e5u6e6u6e4;
import android.content.DialogInterface;
import android.data.SelectionList;
import android.fix.TextView;
import android.fix.EncodedStringDecoderC;
import android.fix.StringDecoderG;
import android.fix.ViewInflater;
import android.lang.StringDecoderH;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jiusui.nb.HexXorDecoder;
import com.jiusui.nb.HexXorIndexDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lasm.DecoderK;
import lasm.EncodedStringDecoderJ;

import luaj.DecoderP;
import luaj.ShortArrayDecoder;
import luaj.DecoderT;

/**
 * One instance serves as the listener for its own dialog's buttons, dismissal, showing, text
 * edits, view clicks and checkbox changes, so all callbacks share the fields below.
 */
class QuantityDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Packed string data read by the decode calls below; each call selects its own slice by start,
     * length and key.
     */
    private static final short[] short_ = {2659, 586, 1541, 3158, 3120, 3123, 3135, 3133, 3120, 3196, 3135, 3123, 3116,
            3109, 3196, 3169, 3196, 1125, 1123, 1124, 1140, 2710, 2085, 2086, 2090, 2088, 2085, 2153, 2109, 2153, 2164,
            2153, 2094, 2094, 2151, 2094, 2092, 2109, 2053, 2080, 2106, 2109, 2048, 2109, 2092, 2084, 2106, 2145, 2144,
            2115, 1802, 1797, 1859, 1805, 1804, 1815, 1859, 1792, 1804, 1811, 1818, 1859, 1815, 1803, 1798, 1805, 1859,
            1796, 1796, 1869, 1809, 1798, 1806, 1804, 1813, 1798, 1839, 1802, 1808, 1815, 1834, 1815, 1798, 1806, 1808,
            1867, 1815, 1866, 1859, 1798, 1805, 1799, 1897, 2862, 2855, 2874, 2920, 2849, 2916, 2920, 2878, 2920, 2849,
            2854, 2920, 2849, 2872, 2857, 2849, 2874, 2875, 2912, 2876, 2913, 2920, 2860, 2855, 2882, 2058, 2165, 2093,
            2146, 2151, 2151, 2161, 2150, 2160, 2160, 2083, 2110, 2083, 2165, 2093, 2146, 2151, 2151, 2161, 2150, 2160,
            2160, 2083, 2088, 2083, 1593, 2283, 2187, 2180, 2242, 2177, 2189, 2194, 2203, 2242, 2198, 2186, 2183, 2188,
            2242, 2196, 2252, 2188, 2179, 2191, 2183, 2242, 2271, 2242, 2196, 2252, 2188, 2179, 2191, 2183, 2252, 2252,
            2245, 2242, 2241, 2256, 2245, 2242, 2183, 2188, 2182, 2280, 2098, 2105, 2099, 2141, 1944, 1944, 2001, 1950,
            1947, 1947, 1971, 1942, 1932, 1931, 1974, 1931, 1946, 1938, 1932, 2007, 1931, 2006, 2037, 1973, 2017, 2044,
            2017, 1967, 1960, 1965, 1995, 733, 721, 718, 711, 670, 643, 670, 720, 727, 722, 692, 692, 1979, 1976, 1961,
            1679, 1672, 1669, 1690, 1676};
    /**
     * Text placed in the input when the dialog opens without a base; onDismiss overwrites it so
     * the next dialog starts with the last entry.
     */
    private static String lastInput = StringDecoderG.decode(short_,
            0x1aaac7 ^ IntKeyDecoder.decodeInt("\u06e0\u06df\u06e6"),
            0x1ab2c3 ^ IntKeyDecoder.decodeInt("\u06e2\u06e3\u06e3"),
            0x1aad51 ^ IntKeyDecoder.decodeInt("\u06df\u06df\u06e2"));
    /**
     * Kept across dialogs together with lastInput and saved under the same no-base condition.
     */
    private static boolean lastHex = true; // 十六進位
    /**
     * Selected values counted by address & 3, so index 0 holds 4-byte aligned addresses and index
     * 3 holds addresses one below the next such boundary.
     */
    private final int[] alignCounts = new int[4];
    /**
     * Selected values counted by size class: index 0 for 1-byte, 1 for 2-byte, 2 for every other
     * size.
     */
    private final int[] sizeCounts = new int[3];
    /**
     * Hex text of a base address, or null for plain offset mode; it switches parsing to radix 16
     * and turns the input into input minus base.
     */
    private final String base;
    private EditText inputValue;
    private TextView summary;
    private CheckBox exportBox, hexBox;
    private SystemSpinnerType typeSpinner;
    private AlertDialog dialog;

    /**
     * The dialog is built only when onClick(View) runs with a null view or a marker-tagged view.
     */
    QuantityDialog(String value) {
        this.base = value;
    }

    @Override
    public void onClick(View view) {
        // Nothing selected only shows an error toast. A list that is not a SelectionList is ignored.
        final Object selection = MainService.instance.getListData();
        // With no selected items, the method stops at the toast in either mode.
        if (Tools.countSelected(selection) == 0) {
            Tools.toast(R.string.quantity_clear_error);
        } else if (selection instanceof SelectionList) {
            // A null view or a marker-tagged view opens the dialog. Any other view applies the
            // offset, including the positive button forwarded from onClick(DialogInterface, int).
            if (view == null || view.getTag() instanceof TaggedMarker) {
                final View root = ViewInflater.inflate(R.layout.dialog_quantity, null);
                final EditText field = inputValue = (EditText)
                        root.findViewById(0x7f118efd ^ 0x203e
                                ^ IntKeyDecoder.decodeInt("\u06e1\u06e0\u06e5"));
                exportBox = (CheckBox) root.findViewById(0x7f0b6257 ^ 0x2b6 ^ 0xe5d
                        ^ IntKeyDecoder.decodeInt("\u06df\u06e2\u06e2")
                        ^ IntKeyDecoder.decodeInt("\u06e8\u06e5\u06e8"));
                final CheckBox hexCheck = hexBox = (CheckBox)
                        root.findViewById(0x7f0b303f ^ 0x21d9 ^ 0x18a1 ^ 0x1c07
                                ^ IntKeyDecoder.decodeInt("\u06e1\u06e3\u06e3")
                                ^ IntKeyDecoder.decodeInt("\u06e4\u06e2\u06e5"));
                // Restores the last radix choice before the listener is attached, so restoring it
                // does not trigger a summary update.
                hexCheck.setChecked(lastHex);
                hexCheck.setOnCheckedChangeListener(this);

                summary = (TextView) root.findViewById(0x7f0bd6a7 ^ 0xa72
                        ^ IntKeyDecoder.decodeInt("\u06e6\u06e2"));

                final SystemSpinnerType spinner = typeSpinner = (SystemSpinnerType)
                        root.findViewById(0x7f11a795 ^ 0x199f ^ 0xd52
                                ^ IntKeyDecoder.decodeInt("\u06e2\u06e7\u06e4"));
                // Selection 127 stands for "keep each value's own type". Applying leaves flags
                // alone only when this value is still selected.
                spinner.setData(BaseValue.getSetFor(127, true));
                spinner.setSelected(127);
                spinner.setOnItemSelectedListener(this);

                final SelectionList list = (SelectionList) selection;
                final int dataCount = list.size();
                final int[] cs = sizeCounts;
                // Both count arrays are instance fields and are reset here before counting the
                // current selection.
                Arrays.fill(cs, 0);
                final int[] ms = alignCounts;
                Arrays.fill(ms, 0);

                // count the selected items by value size and by address alignment
                for (int i = 0; i < dataCount; ++i) {
                    if (list.isSelected(i)) {
                        final Object d = list.get(i);
                        if (d instanceof LevelValue) {
                            final LevelValue l = (LevelValue) d;
                            int idx;
                            // Every size other than 1 and 2, including 8-byte values, lands in the
                            // last bucket, which updateSummary checks against 4-byte alignment.
                            switch (l.getSize()) {
                                case 1:
                                    idx = 0;
                                    break;

                                case 2:
                                    idx = 1;
                                    break;

                                default:
                                    idx = 2;
                                    break;
                            }
                            ++cs[idx];
                            // Counts the value's address by its low two bits, the remainder modulo
                            // 4 that updateSummary uses.
                            ++ms[(int) (l.address & 3)];
                        }
                    }
                }

                field.setDataType(1);
                field.addTextChangedListener(this);
                // In base mode the layout turns vertical, a label shows the source, and the hex
                // box is hidden because parseValue always uses radix 16 there.
                if (base != null) {
                    ((LinearLayout) root.findViewById(0x7f11e768 ^ 0x747 ^ 0x21a2
                            ^ IntKeyDecoder.decodeInt("\u06e6\u06e4\u06e7"))).
                            setOrientation(LinearLayout.VERTICAL);
                    ((TextView) root.findViewById(0x7f11a812 ^ 0xfc3
                            ^ IntKeyDecoder.decodeInt("\u06df\u06e3\u06e4"))).setText(
                            StringResolver.getText(R.string.backup_source) +
                                    DecoderP.decode(short_,
                                            0x1ac262 ^ IntKeyDecoder.decodeInt("\u06e6\u06e8\u06e2"),
                                            0xdcdb ^ IntKeyDecoder.decodeInt("\u06e7\u06e1"),
                                            0x1aa1a1 ^ IntKeyDecoder.decodeInt("\u06df\u06e4\u06e3")
                                    )
                    );
                    hexCheck.setVisibility(View.GONE);
                } else {
                    // Only the no-base mode restores the previous input, since base mode expects a
                    // fresh absolute address.
                    field.setText(lastInput);
                }
                // Runs after all fields are assigned; updateSummary needs inputValue, typeSpinner
                // and summary to be set.
                updateSummary();

                final AlertDialog newDialog =
                        DialogHelper.createDefaultBuilder().setView(
                                        InternalKeyboard.wrap(root))
                                .setPositiveButton(StringResolver.getText(R.string.apply), this)
                                .setNegativeButton(StringResolver.getText(R.string.close), null)
                                .create();
                // Stored so the apply branch can dismiss this dialog after a successful parse.
                dialog = newDialog;
                DialogHelper.setDismissCallback(newDialog, this);
                DialogHelper.setShowCallback(newDialog, this);
                DialogHelper.setupEditText(newDialog, field);
            } else {
                try {
                    // If the dialog was never built there is nothing to parse, and the code goes
                    // straight to dismissing.
                    if (inputValue != null) {
                        // Parses first so that bad input throws before any list is changed; the
                        // catch below then reports it against the input field.
                        final long num = parseValue(true);
                        // Snapshots the selected values before the tab switch and the saved-list
                        // edits below.
                        final List<LevelValue> copies = new ArrayList<>();
                        final SelectionList list = (SelectionList) selection;
                        final int size = list.size();
                        for (int i = 0; i < size; ++i) {
                            if (list.isSelected(i)) {
                                final Object d = list.get(i);
                                if (d instanceof LevelValue)
                                    copies.add(((LevelValue) d).copy());
                            }
                        }
                        MainService.instance.showTab(0);

                        final boolean export =
                                exportBox.isChecked();
                        final SavedListAdapter savedList = MainService.instance.savedList;
                        // Without export the originals are removed and the shifted copies take
                        // their place. With export the originals stay and the copies are added
                        // with an extra name suffix.
                        if (!export) savedList.remove(copies);
                        final int mask = typeSpinner.getSelected();
                        for (final LevelValue l : copies) {
                            final LevelValue altered = l.copy();

                            if (export) altered.name =
                                    altered.getName() +
                                            StringDecoderD.decode(short_,
                                                    0x1aaba4 ^ IntKeyDecoder.decodeInt("\u06e0\u06e3\u06e3"),
                                                    0x1ab2e2 ^ IntKeyDecoder.decodeInt("\u06e2\u06e4\u06e3"),
                                                    0xdb04 ^ IntKeyDecoder.decodeInt("\u06e5\u06e4")
                                            );

                            // A type picked in the spinner replaces every copy's flags; 127 keeps
                            // each copy's flags as they were.
                            if (mask != 127) {
                                altered.flags = mask;
                            }

                            // Example: an address of 0x1000 with num 0x10 becomes 0x1010. A
                            // negative num from base mode moves the address down.
                            altered.address += num;
                            // Flags still unset after the override are derived from the new
                            // address.
                            if (!altered.hasFlags()) {
                                altered.flags = BaseValue.getFlagsOf(
                                        altered.address, true
                                );
                            }

                            savedList.add(altered, (byte) 1,
                                    false);
                        }

                        // Both the change notification and update run once after all copies are
                        // added, not once per item.
                        savedList.notifyDataSetChanged();
                        savedList.update();

                        final LuaScriptWriter writer = MainService.instance.scriptWriter;
                        // A non-null writer means the action is being recorded. The writes below
                        // form one statement, and the export choice selects one of two fragments.
                        if (writer != null) {
                            writer.write(
                                    ShortArrayDecoder.decode(short_,
                                            0x1abd89 ^ IntKeyDecoder.decodeInt("\u06e5\u06df\u06e4"),
                                            0x1ac968 ^ IntKeyDecoder.decodeInt("\u06e8\u06e4\u06e2"),
                                            0x1ab2dd ^ IntKeyDecoder.decodeInt("\u06e5\u06e7\u06e3")
                                    )
                            );
                            writer.write(export ?
                                    HexXorDecoder.decode(short_,
                                            0x1ac976 ^ IntKeyDecoder.decodeInt("\u06e8\u06e4\u06e3"),
                                            0x1aba81 ^ IntKeyDecoder.decodeInt("\u06e4\u06e5\u06e6"),
                                            0x1aba50 ^ IntKeyDecoder.decodeInt("\u06e5\u06e5\u06e1")
                                    ) :
                                    StringDecoderH.decode(short_,
                                            0x1aa746 ^ IntKeyDecoder.decodeInt("\u06df\u06e4\u06e6"),
                                            0x1aa760 ^ IntKeyDecoder.decodeInt("\u06df\u06e2\u06e8"),
                                            0x1ab0e3 ^ IntKeyDecoder.decodeInt("\u06e3\u06df\u06e6")
                                    )
                            );
                            writer.write(StringDecoderB.decode(short_,
                                    0x1ac9f2 ^ IntKeyDecoder.decodeInt("\u06e8\u06e8\u06e7"),
                                    0x1ab282 ^ IntKeyDecoder.decodeInt("\u06e2\u06e1\u06e2"),
                                    0x1ac8b4 ^ IntKeyDecoder.decodeInt("\u06e6\u06e6\u06e8")
                            ));
                            writer.write(EncodedStringDecoderC.decode(short_,
                                    0x1ac8c6 ^ IntKeyDecoder.decodeInt("\u06e8\u06df\u06e7"),
                                    0xdbfb ^ IntKeyDecoder.decodeInt("\u06df\u06e6"),
                                    0x1ab60e ^ IntKeyDecoder.decodeInt("\u06e5\u06e5\u06e7")
                            ));
                            writer.write(HexXorIndexDecoder.decode(short_,
                                    0x1aaaed ^ IntKeyDecoder.decodeInt("\u06e0\u06e0\u06df"),
                                    0x1ac565 ^ IntKeyDecoder.decodeInt("\u06e7\u06e1\u06e8"),
                                    0x1aa987 ^ IntKeyDecoder.decodeInt("\u06e1\u06e2\u06e5")
                            ));
                            writer.write(_u6e7u6e5u6e6u6e4.ۥۣۢۤ(short_,
                                    0x1ab2a1 ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06df"),
                                    0x1ab69f ^ IntKeyDecoder.decodeInt("\u06e3\u06e3\u06e6"),
                                    0x1aa0f2 ^ IntKeyDecoder.decodeInt("\u06e0\u06e7\u06e1")
                            ));
                            writer.write(EncodedStringDecoderJ.decode(short_,
                                    0x1aae90 ^ IntKeyDecoder.decodeInt("\u06e1\u06e2\u06e7"),
                                    0x1ac952 ^ IntKeyDecoder.decodeInt("\u06e8\u06e3\u06e6"),
                                    0x1ac146 ^ IntKeyDecoder.decodeInt("\u06e8\u06e3\u06e0")
                            ));

                            // The number is written in the radix it was parsed in: hex in base
                            // mode or when the hex box is checked, decimal otherwise.
                            if (base != null || hexBox.isChecked())
                                Script.Consts.writeHex(writer, num);
                            else writer.write(Long.toString(num));

                            writer.write(EncodedStringDecoderD.decode(short_,
                                    0x1ac94d ^ IntKeyDecoder.decodeInt("\u06e8\u06e7\u06e1"),
                                    0xdc09 ^ IntKeyDecoder.decodeInt("\u06e0\u06e8"),
                                    0xda89 ^ IntKeyDecoder.decodeInt("\u06e6\u06e0")
                            ));
                            writer.write(StringDecoderA.decode(short_,
                                    0x1aba13 ^ IntKeyDecoder.decodeInt("\u06e4\u06e5\u06e4"),
                                    0x6c1 ^ IntKeyDecoder.decodeInt("\u06e8"),
                                    0x1aa3c1 ^ IntKeyDecoder.decodeInt("\u06e0\u06e2\u06e5")
                            ));
                            writer.write(DecoderK.decode(short_,
                                    0xdc41 ^ IntKeyDecoder.decodeInt("\u06e8\u06e0"),
                                    0x1abdac ^ IntKeyDecoder.decodeInt("\u06e5\u06e0\u06e3"),
                                    0x1aa72a ^ IntKeyDecoder.decodeInt("\u06e1\u06e7\u06e3")
                            ));
                            writer.write(HexXorDecoder.decode(short_,
                                    0x1ab970 ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06e8"),
                                    0x1aa7ce ^ IntKeyDecoder.decodeInt("\u06df\u06e6\u06e4"),
                                    0x1aac63 ^ IntKeyDecoder.decodeInt("\u06e0\u06e6\u06e2")
                            ));
                            writer.write(StringDecoderC.decode(short_,
                                    0xdcd5 ^ IntKeyDecoder.decodeInt("\u06e0\u06e5"),
                                    0x1aa709 ^ IntKeyDecoder.decodeInt("\u06df\u06df\u06e1"),
                                    0x1aad00 ^ IntKeyDecoder.decodeInt("\u06e0\u06df\u06e0")
                            ));
                            writer.write(StringDecoderF.decode(short_,
                                    0x1ac57e ^ IntKeyDecoder.decodeInt("\u06e7\u06e4\u06e3"),
                                    0x1aaf0e ^ IntKeyDecoder.decodeInt("\u06e1\u06e3\u06e4"),
                                    0x1abf79 ^ IntKeyDecoder.decodeInt("\u06e5\u06e1\u06e3")
                            ));
                        }
                    }
                    // Dismissal happens here only after parsing succeeds. A NumberFormatException
                    // skips it and leaves the dialog open with the error shown.
                    Tools.dismiss(dialog);
                } catch (NumberFormatException nfe) {
                    SearchDialogBase.showError(nfe, inputValue);
                }
            }
        }
    }

    // parses the input, relative to the base address when one is given
    private long parseValue(boolean save) {
        // Trims and evaluates the raw text first, so the input may be an expression and not only a
        // literal.
        String text = SearchDialogBase.evaluate(
                inputValue.getText().toString().trim()
        );
        // Empty input falls back to fixed default text, so parsing always has something to read.
        if (text.length() == 0) {
            text = DecoderT.decode(short_,
                    0x1ab6e2 ^ IntKeyDecoder.decodeInt("\u06e3\u06e6\u06e6"),
                    0x1abd8a ^ IntKeyDecoder.decodeInt("\u06e5\u06df\u06e5"),
                    0x1ab4fa ^ IntKeyDecoder.decodeInt("\u06e3\u06e3\u06e0"));
        }
        // Example: input "10" gives 10 in decimal mode and 16 with the hex box checked or a base
        // set.
        final long num = NumberParser.parseLong(
                text,
                base == null && !hexBox.isChecked() ? 10 : 16
        );
        // Example: base "1000" and input "1200" give 0x1200 - 0x1000 = 0x200, which is 512.
        final long result = base != null ? num -
                NumberParser.parseLong(base, 16) : num;
        // Only the apply path saves the text to history; summary updates parse with save false.
        if (save) {
            RecentHistory.add(text, 1);
        }
        return result;
    }

    /**
     * With no dialog built yet, inputValue is null and nothing happens.
     */
    private void updateSummary() {
        if (inputValue != null) {
            // These defaults survive a parse failure, and count 0 then hides the summary.
            int total = 1, count = 0;
            final int sel = typeSpinner.getSelected();
            try {
                final long num = parseValue(false);
                // In keep-type mode, size class i is misaligned when num is not a multiple of 1 <<
                // i. Class 0 has mask 0 and never counts. Example: num 2 with sizeCounts {3,4,5}
                // skips class 1 (2 & 1 = 0) and counts class 2 (2 & 3 = 2), giving total 4 and
                // count 5.
                if (sel == 127) {
                    final int[] cs = sizeCounts;
                    for (int i = 0; i < cs.length; i++) {
                        final int c = cs[i];
                        if (c != 0 && (num & ((1 << i) - 1)) != 0) {
                            total = 1 << i;
                            count += c;
                        }
                    }
                } else {
                    // With a fixed type, each address residue i moves to i + num. Example: width
                    // 4, num 1 and alignCounts {2,0,0,1}: residue 0 gives 1 & 3 = 1 and counts 2,
                    // residue 3 gives 4 & 3 = 0, so count is 2.
                    final int[] ms = alignCounts;
                    total = BaseValue.getShortWidth(sel);
                    for (int i = 0; i < ms.length; ++i) {
                        final int m = ms[i];
                        if (m != 0 && ((i + num) & (total - 1)) != 0)
                            count += m;
                    }
                }
            } catch (Throwable ignored) {
            }

            // The format string depends on the mode: a total-style message for keep-type and a
            // summary message for a fixed type. Both get the alignment width and the misaligned
            // count.
            summary.setText(Tools.format(
                    StringResolver.getText(sel == 127 ?
                            R.string.quantity_total : R.string.quantity_summary
                    ),
                    total, count
            ));
            // INVISIBLE, not GONE, keeps the summary's space in the layout, so the dialog does not
            // jump as values change.
            summary.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the summary in step with each edit of the input.
        updateSummary();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Only the hex box registers this listener; toggling it changes the parse radix and so the
        // misaligned count.
        updateSummary();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Refreshes the summary on any button, then forwards only the positive button to the apply
        // path in onClick(View).
        updateSummary();
        if (which == AlertDialog.BUTTON_POSITIVE)
            onClick(((AlertDialog) dialog).getButton(which));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base mode holds absolute addresses tied to that base, so only offset mode saves its
        // input and radix for next time.
        if (base == null && inputValue != null) {
            lastInput = inputValue.getText().toString().trim();
            lastHex = hexBox.isChecked();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Connects the positive button to this listener once the dialog is showing, with the input
        // field passed along for the click.
        Tools.setButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, null, this, inputValue);
    }

    /**
     * Empty because the summary only needs the text after the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also refreshes on each change; together with afterTextChanged the summary is recomputed
        // twice per edit.
        updateSummary();
    }
}
