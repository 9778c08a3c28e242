/*
 * Collects a 32-bit value and a start/end address pair, then starts MainService's range search
 * with them. onClick(View) builds the dialog when called with null or from a view tagged with a
 * ToolbarItem. Any other view click runs the positive-button handler. That handler parses both
 * addresses through parseAddress, which stores them in fields, then evaluates and parses the
 * value. Next it logs, dismisses the dialog, starts the search and, if a script writer exists,
 * writes a matching script call. The fields keep the last accepted inputs, so a rebuilt dialog
 * shows them again.
 */
package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.decode.StringDecoderD;
import android.fix.EncodedStringDecoderB;
import android.fix.EncodedStringDecoderC;
import android.fix.ViewInflater;
import android.keys.StringDecoderG;
import android.lang.DecoderH;
import android.lang.IntKeyDecoder;
import android.view.View;

import lasm.DecoderN;

import luaj.a.DecoderR;
import luaj.a.DecoderS;
import luaj.a.ShortTextMessages;

class MemoryRangeDialog
implements DialogInterface.OnClickListener, DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Table for the decoder calls that produce the default value, the log text, the script
     * fragments and the two address labels.
     */
    private static final short[] ENCODED_STRINGS = {1451, 2786, 856, 3278, 3298, 3325, 3316, 3255, 3245, 1860, 1887,
            3081, 3081, 3136, 3085, 3073, 3102, 3095, 3107, 3083, 3075, 3073, 3100, 3095, 3142, 1033, 1029, 1914, 1910,
            2527, 2556};

    /**
     * The last accepted range and value, all zero until a confirm succeeds; they prefill the
     * inputs each time the dialog is rebuilt.
     */
    private long startAddress = 0L;
    private long endAddress = 0L;
    private int value = 0;

    private EditText valueInput;
    private EditText endInput;
    private AlertDialog dialog;
    private EditText startInput;

    @Override
    public void onClick(View view) {
        if (view == null || view.getTag() instanceof ToolbarItem) {
            // Each view id is computed by XOR with IntKeyDecoder results rather than written as a
            // constant.
            View inputView = ViewInflater.inflate(2130968587, null);
            valueInput = (EditText)inputView.findViewById(0x7f117e20 ^ 0xb59
                    ^ IntKeyDecoder.decode("\u06e1\u06e0\u06e5")
                    ^ IntKeyDecoder.decode("\u06df\u06df"));
            // Each helper button keeps a reference to the input it belongs to.
            inputView.findViewById(0x7f11d885 ^ 0x11cb ^ IntKeyDecoder.decode("\u06e8\u06e1\u06e7")).setTag(valueInput);
            valueInput.setText(MainWindow.valueToStrF(value, 4));
            valueInput.setDataType(1);
            startInput = (EditText)inputView.findViewById(0x7f0b723d ^ 0x1d1f
                    ^ IntKeyDecoder.decode("\u06e1\u06e0\u06e3")
                    ^ IntKeyDecoder.decode("\u06e6\u06e1\u06e0"));
            inputView.findViewById(0x7f119125 ^ 0x828 ^ 0x2351 ^ 0x111c
                    ^ IntKeyDecoder.decode("\u06e0\u06e3\u06e7")).setTag(startInput);
            endInput = (EditText)inputView.findViewById(0x7f11b93d ^ 0x121a ^ 0xc1c
                    ^ IntKeyDecoder.decode("\u06df\u06df\u06e6"));
            inputView.findViewById(0x7f0b5d36 ^ 0x22a5 ^ IntKeyDecoder.decode("\u06e5\u06e3\u06e6")
                    ^ IntKeyDecoder.decode("\u06e6\u06e2\u06e1")).setTag(endInput);
            // Addresses are shown in hex, while the value goes through MainWindow.valueToStrF.
            startInput.setText(PackedValue.formatHex(startAddress, 4));
            startInput.setDataType(1);
            endInput.setText(PackedValue.formatHex(endAddress, 4));
            endInput.setDataType(1);
            AlertDialog.Builder builder = DialogHelper.createDefaultBuilder();
            builder.setCustomTitle(Tools.titleView(2131165617));
            builder.setView(InternalKeyboard.wrap(inputView));
            builder.setPositiveButton(StringResolver.getText(2131165341), this);
            builder.setNegativeButton(StringResolver.getText(2131165345), null);
            dialog = builder.create();
            DialogHelper.setShowCallback(dialog, this);
            DialogHelper.setupEditText(dialog, valueInput);
        }
        else {
            // A click from a view not tagged with a ToolbarItem goes straight to the
            // positive-button path with no DialogInterface.
            this.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // Before the dialog has been built there are no inputs to read, so the handler does
        // nothing.
        if (valueInput == null) {
            return;
        }
        try {
            // Start is parsed before end; any NumberFormatException from them skips the value and
            // reaches the outer catch.
            parseAddress(0);
            parseAddress(1);
            String string = valueInput.getText().toString().trim();
            string = SearchDialogBase.evaluate(string);
            // An empty value, after SearchDialogBase.evaluate, is replaced by a decoded default
            // before parsing.
            if (string.length() == 0) {
                int key = 0xdfaa ^ IntKeyDecoder.decode("\u06e6\u06e8");
                string = DecoderN.decode(ENCODED_STRINGS,
                        0x1ac545 ^ IntKeyDecoder.decode("\u06e7\u06e1\u06e1"),
                        0x1abada ^ IntKeyDecoder.decode("\u06e4\u06e8\u06df"), key);
            }
            try {
                value = (int)NumberParser.parse(string).value;
                // A zero value is not added to RecentHistory.
                if (value != 0) {
                    RecentHistory.add(string, 1);
                }
            }
            catch (NumberFormatException numberFormatException) {
                // Focus moves to the value field before the rethrow, so the outer catch reports
                // the error only once.
                valueInput.requestFocus();
                throw numberFormatException;
            }
            int prefixKey = 0x1abfd4 ^ IntKeyDecoder.decode("\u06e2\u06e8\u06df");
            String prefix = StringDecoderG.decode(ENCODED_STRINGS,
                    0x1aaec7 ^ IntKeyDecoder.decode("\u06e1\u06e1\u06e4"),
                    0xdcff ^ IntKeyDecoder.decode("\u06e8\u06e1"), prefixKey);
            // The log line is the decoded prefix, the value, a decoded separator and the range as
            // "start-end" in hex, for example "1000-2000".
            StringBuilder builder = new StringBuilder(prefix).append(value);
            int separatorKey = 0x1ab1ba ^ IntKeyDecoder.decode("\u06e3\u06e5\u06e7");
            AppLogger.verbose(builder.append(ShortTextMessages.decode(ENCODED_STRINGS,
                    0x1ac9ca ^ IntKeyDecoder.decode("\u06e8\u06e7\u06e2"),
                    0x1aa702 ^ IntKeyDecoder.decode("\u06df\u06df\u06e0"), separatorKey))
                    .append(Long.toHexString(startAddress)).append('-').append(Long.toHexString(endAddress)).toString());
            // The dialog is dismissed only after all three inputs parse; on error it stays as it
            // was.
            Tools.dismiss(dialog);
            MainService.instance.rangeSearch.start(startAddress, endAddress, value);
            LuaScriptWriter writer = MainService.instance.scriptWriter;
            // With a writer present, the script gets, in order: decoded text, start in hex,
            // decoded text, end in hex, decoded text, value in decimal and closing text.
            if (writer != null) {
                int key = 0x1ab1c4 ^ IntKeyDecoder.decode("\u06e5\u06e0\u06e5");
                writer.write(EncodedStringDecoderC.decode(ENCODED_STRINGS,
                        0x1aabeb ^ IntKeyDecoder.decode("\u06e0\u06e8\u06e8"),
                        0x1ac610 ^ IntKeyDecoder.decode("\u06e7\u06e8\u06df"), key));
                Script.Consts.writeHex(writer, startAddress);
                key = 0x1aaa87 ^ IntKeyDecoder.decode("\u06e1\u06e0\u06e1");
                writer.write(DecoderS.decode(ENCODED_STRINGS,
                        0x1ac27c ^ IntKeyDecoder.decode("\u06e6\u06e8\u06e7"),
                        0x1aabd9 ^ IntKeyDecoder.decode("\u06e0\u06e8\u06e3"), key));
                Script.Consts.writeHex(writer, endAddress);
                key = 0x1aad92 ^ IntKeyDecoder.decode("\u06e0\u06df\u06e3");
                writer.write(EncodedStringDecoderB.decode(ENCODED_STRINGS,
                        0x1aaafb ^ IntKeyDecoder.decode("\u06e0\u06e0\u06e0"),
                        0x1abe27 ^ IntKeyDecoder.decode("\u06e5\u06e4\u06e4"), key));
                writer.write(Integer.toString(value));
                key = 0x1ab431 ^ IntKeyDecoder.decode("\u06e5\u06e1\u06e3");
                writer.write(DecoderR.decode(ENCODED_STRINGS,
                        0x1aba9b ^ IntKeyDecoder.decode("\u06e4\u06e5\u06e7"),
                        0x1ab71e ^ IntKeyDecoder.decode("\u06e3\u06e8\u06e1"), key));
            }
        }
        catch (NumberFormatException numberFormatException) {
            SearchDialogBase.showError(numberFormatException, valueInput);
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Replaces the positive button's handling with this view listener, so a press goes through
        // onClick(View) rather than the dialog's default click path.
        Tools.setButtonListener(dialogInterface, DialogInterface.BUTTON_POSITIVE, null, this);
    }

    /**
     * Index 0 parses and stores the start address, and any other index the end. Both inputs and
     * both decoded labels go to MemoryRange.parseAddress on every call.
     */
    private long parseAddress(int index) {
        int startKey = 0x1ac43c ^ IntKeyDecoder.decode("\u06e6\u06e2\u06e3");
        String startLabel = StringDecoderD.decode(ENCODED_STRINGS,
                0x1aa741 ^ IntKeyDecoder.decode("\u06df\u06e1\u06e3"),
                0x1ac926 ^ IntKeyDecoder.decode("\u06e8\u06e2\u06e1"), startKey);
        int endKey = 0x1ab4b1 ^ IntKeyDecoder.decode("\u06e5\u06e6\u06e4");
        long address = MemoryRange.parseAddress(index, startInput, startLabel, endInput,
                DecoderH.decode(ENCODED_STRINGS,
                        0x1abd8f ^ IntKeyDecoder.decode("\u06e5\u06df\u06e8"),
                        0x1abdc4 ^ IntKeyDecoder.decode("\u06e5\u06e1\u06e1"), endKey));
        if (index == 0) {
            startAddress = address;
        }
        else {
            endAddress = address;
        }
        return address;
    }
}
