/*
 * Offers a toolbar action that opens a multi-choice dialog of export options and then turns the
 * checked memory items into one string for the user. The boxes start from the bits of
 * Config.exportOptions. exportSelection reads up to 100 checked items from whichever selection
 * form MainService currently holds and passes each to appendEntry. appendEntry either adds a
 * formatted text entry or writes the item's bytes into an OutputBuffer, and the format bits of the
 * flags decide which. A byte buffer is rendered afterwards as text, hex pairs or a dump. The
 * result goes to showConfirm, or first to a span warning when the text-mode address range is
 * large.
 */
package android.ext;

import android.app.AlertDialog;
import android.collection.ItemList;
import android.collection.PackedItemList;
import android.content.DialogInterface;
import android.lang.IntKeyDecoder;
import android.lang.ShortTextJoiner;
import android.lang.StringDecoderH;
import android.view.View;

import com.jiusui.nb.HexXorDecoder;

import luaj.strings.ByteStringDecoder;
import luaj.strings.DecoderQ;
import luaj.a.HexStringDecoder;

/**
 * Toolbar entry whose click opens the options dialog; the first constructor id is also used as
 * that dialog's title.
 */
public class ItemExportDialog extends ToolbarItem {

    /**
     * Table read by the decoder calls in onClick to produce the labels of options 4 to 9, each
     * call passing its own three derived ints.
     */
    private static final short[] ENCODED_STRINGS = {1975, 1974, 1956, 1999, 2010, 3139, 3138, 3152, 3131, 3111, 3104,
            3162, 3155, 1299, 1310, 1283, 2736, 2749, 2720, 2776, 2771, 2776, 2733, 2732, 2750, 2773, 2752, 2000, 2013,
            1984, 1976, 1971, 1976, 1997, 1996, 2014, 1973, 1961, 1966, 2004, 2013, 873, 868, 889, 769, 778, 769, 884,
            885, 871, 780, 793, 769, 778, 769, 884, 885, 871, 780, 784, 791, 877, 868};

    public ItemExportDialog() {
        super(2131165814, 2130837526);
    }

    @Override
    public void onClick(View view) {
        // Entry i of this array matches bit i of Config.exportOptions, as the loop further down
        // reads it.
        CharSequence[] charSequenceArray = new CharSequence[10];
        charSequenceArray[0] = StringResolver.getText(2131165492);
        charSequenceArray[1] = StringResolver.getText(2131165493);
        charSequenceArray[2] = StringResolver.getText(2131165815);
        charSequenceArray[3] = StringResolver.getText(2131165816);
        // Each label from 4 to 9 comes from a different decoder that gets the shared table plus
        // three ints, each formed by XOR with an IntKeyDecoder result.
        int key = 0x1aaff5 ^ IntKeyDecoder.decode("\u06df\u06e8\u06e0");
        charSequenceArray[4] = HexXorDecoder.decode(ENCODED_STRINGS,
                0x1ab642 ^ IntKeyDecoder.decode("\u06e3\u06e1\u06e0"),
                0x1aaeda ^ IntKeyDecoder.decode("\u06e1\u06e2\u06e0"), key);
        key = 0x1acd5b ^ IntKeyDecoder.decode("\u06e6\u06df\u06e6");
        charSequenceArray[5] = ByteStringDecoder.decode(ENCODED_STRINGS,
                0x1aaee3 ^ IntKeyDecoder.decode("\u06e1\u06e2\u06e7"),
                0x1aa773 ^ IntKeyDecoder.decode("\u06df\u06e3\u06df"), key);
        key = 0x1ac37c ^ IntKeyDecoder.decode("\u06e7\u06e8\u06e8");
        charSequenceArray[6] = ShortTextJoiner.decode(ENCODED_STRINGS,
                0x1ab28d ^ IntKeyDecoder.decode("\u06e2\u06e1\u06df"),
                0x1aaf7f ^ IntKeyDecoder.decode("\u06e1\u06e7\u06e2"), key);
        key = 0x1ab0da ^ IntKeyDecoder.decode("\u06e4\u06e2\u06e0");
        charSequenceArray[7] = StringDecoderH.decode(ENCODED_STRINGS,
                0x1ab278 ^ IntKeyDecoder.decode("\u06e2\u06e0\u06e6"),
                0x1ac234 ^ IntKeyDecoder.decode("\u06e6\u06e7\u06e0"), key);
        key = 0x1ac614 ^ IntKeyDecoder.decode("\u06e6\u06e1\u06e7");
        charSequenceArray[8] = DecoderQ.decode(ENCODED_STRINGS,
                0x1aba5a ^ IntKeyDecoder.decode("\u06e4\u06e3\u06e0"),
                0x1ac9af ^ IntKeyDecoder.decode("\u06e8\u06e6\u06df"), key);
        key = 0x1aa483 ^ IntKeyDecoder.decode("\u06df\u06e4\u06e7");
        charSequenceArray[9] = HexStringDecoder.decode(ENCODED_STRINGS,
                0xdcf1 ^ IntKeyDecoder.decode("\u06e7\u06df"),
                0x1ab6d3 ^ IntKeyDecoder.decode("\u06e3\u06e5\u06e7"), key);
        int options = Config.exportOptions;
        boolean[] checked = new boolean[charSequenceArray.length];
        for (int i = 0; i < charSequenceArray.length; ++i) {
            // For example, options 0b101 checks entries 0 and 2 and leaves the other eight
            // unchecked.
            checked[i] = (options & 1 << i) != 0;
        }
        // The same checked array is the dialog's initial state and is handed to both listeners.
        ChoiceOkListener choiceOkListener = new ChoiceOkListener(this, checked);
        AlertDialog.Builder builder = DialogHelper.createBuilder(Tools.getContext());
        builder.setCustomTitle(Tools.titleView(2131165814));
        builder.setMultiChoiceItems(charSequenceArray, checked, new ChoiceListener(this, checked));
        builder.setPositiveButton(StringResolver.getText(2131165339), choiceOkListener);
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(StringResolver.getText(2131165340), null);
        DialogHelper.showBuilder(builder);
    }

    /**
     * Positive and neutral both go to the same listener, so it must tell them apart by the button
     * argument; negative only closes.
     */
    void showConfirm(String string, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = DialogHelper.createDefaultBuilder();
        builder.setMessage(string);
        builder.setPositiveButton(StringResolver.getText(2131165537), onClickListener);
        builder.setNeutralButton(StringResolver.getText(2131165323), onClickListener);
        builder.setNegativeButton(StringResolver.getText(2131165345), null);
        DialogHelper.showBuilder(builder);
    }

    /**
     * With a buffer, the item's bytes are added low byte first; with a null buffer, a text entry
     * is added to stringBuilder instead, and the flags choose its form.
     */
    private void appendEntry(OutputBuffer outputBuffer, StringBuilder stringBuilder, PackedValue packedValue, int flags) {
        if (outputBuffer != null) {
            int i;
            if (outputBuffer.address == 0L) {
                outputBuffer.address = packedValue.address;
            }
            long value = packedValue.value;
            int size = packedValue.size();
            // Writes the value little-endian, skipping bytes already covered by earlier items.
            for (i = 0; i < size; value >>= 8, ++i) {
                // Bytes at or below the last written address are skipped, but the loop header
                // still shifts value, so later bytes stay aligned. Example: after a 4-byte item at
                // 0x1000 (address 0x1003), a 4-byte item at 0x1002 skips i=0,1 and writes only
                // i=2,3. Gaps between items are not padded.
                if (outputBuffer.count != 0 && outputBuffer.address >= packedValue.address + i) continue;
                outputBuffer.bytes[outputBuffer.count++] = (byte)(0xFFL & value);
                outputBuffer.address = packedValue.address + i;
            }
            return;
        }
        // Text entries are joined with ';'. Bit 2 (reversed hex, 'r') wins over bit 1 (hex, 'h'),
        // and bit 4 appends the type suffix to any form.
        if (stringBuilder.length() != 0) {
            stringBuilder.append(';');
        }
        if ((flags & 2) != 0) {
            stringBuilder.append(packedValue.toReversedHex());
            stringBuilder.append('r');
        } else if ((flags & 1) != 0) {
            stringBuilder.append(packedValue.toHex());
            stringBuilder.append('h');
        } else {
            stringBuilder.append(packedValue.toValueString());
        }
        if ((flags & 4) != 0) {
            stringBuilder.append(packedValue.typeSuffix());
        }
    }

    /**
     * Flags combine the text-format bits read by appendEntry, bit 8 for appending the span, and
     * bits 4..9 for byte formats.
     */
    void exportSelection(int flags) {
        Object selection = MainService.instance.getSelection();
        StringBuilder builder = new StringBuilder();
        int exported = 0;
        int selected = 0;
        long firstAddress = 0L;
        long lastAddress = 0L;
        // Bits 4..9 select a byte-based format; 32 means plain text entries.
        int format = Integer.numberOfTrailingZeros(flags & 0x3f0);
        OutputBuffer outputBuffer;
        if (format != 32) {
            outputBuffer = new OutputBuffer();
        } else {
            outputBuffer = null;
        }
        if (selection instanceof PackedItemList) {
            PackedItemList list = (PackedItemList) selection;
            // One PackedValue is refilled for each row; appendEntry copies its content into text
            // or bytes at once, so the reuse does not change earlier entries.
            PackedValue item = new PackedValue();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.isChecked(i)) {
                    if (exported < 100) {
                        list.get(i, item);
                        appendEntry(outputBuffer, builder, item, flags);
                        lastAddress = item.address;
                        if (exported == 0) {
                            firstAddress = lastAddress;
                        }
                        exported++;
                    }
                    // selected keeps counting past the 100 exported items until 101, so selected >
                    // exported later signals that the output was cut short.
                    if (++selected > 100) {
                        break;
                    }
                }
            }
        } else if (selection instanceof ItemList) {
            ItemList list = (ItemList) selection;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.isChecked(i)) {
                    Object entry = list.get(i);
                    // Entries that are not ExtendedSearchItem are neither exported nor counted.
                    if (entry instanceof ExtendedSearchItem) {
                        ExtendedSearchItem item = (ExtendedSearchItem) entry;
                        if (exported < 100) {
                            appendEntry(outputBuffer, builder, item, flags);
                            lastAddress = item.address;
                            firstAddress = exported == 0 ? lastAddress : firstAddress;
                            exported++;
                        }
                        if (++selected > 100) {
                            break;
                        }
                    }
                }
            }
        } else if (selection instanceof boolean[]) {
            ResultListAdapter adapter = MainService.instance.resultAdapter;
            boolean[] checked = (boolean[]) selection;
            int end = checked.length - 1;
            // The first and last mask slots are never read; only indices 1 to length-2 are
            // checked.
            for (int i = 1; i < end; i++) {
                if (checked[i]) {
                    if (exported < 100) {
                        PackedValue item = adapter.getItem(i);
                        appendEntry(outputBuffer, builder, item, flags);
                        lastAddress = item.address;
                        firstAddress = exported == 0 ? lastAddress : firstAddress;
                        exported++;
                    }
                    if (++selected > 100) {
                        break;
                    }
                }
            }
        }
        // Text mode needs at least two entries and byte formats at least one; otherwise a toast
        // shows the minimum and nothing is exported.
        int required;
        if (outputBuffer == null) {
            required = 2;
        } else {
            required = 1;
        }
        if (exported < required) {
            Tools.toast(Tools.format(StringResolver.getText(2131165543), new Object[]{Integer.valueOf(required)}));
            return;
        }
        if (selected > exported) {
            // The toast carries the exported count, at most 100.
            Tools.toast(Tools.format(StringResolver.getText(2131165542), new Object[]{Integer.valueOf(exported)}));
        }
        if (outputBuffer != null) {
            if (format != 4 && format != 5) {
                // Each byte becomes " " plus two HEX_DIGITS entries. The masks work on the
                // int-promoted byte, so 0xAB (negative as a byte) still gives indices 10 and 11.
                if (format == 6) {
                    builder.append('h');
                    char[] digits = CharsetTables.HEX_DIGITS;
                    byte[] bytes = outputBuffer.bytes;
                    int count = outputBuffer.count;
                    for (int i = 0; i < count; i++) {
                        builder.append(' ');
                        byte b = bytes[i];
                        builder.append(digits[(b & 0xf0) >> 4]);
                        builder.append(digits[b & 0xf]);
                    }
                } else {
                    // Only formats 7, 8 and 9 reach here. The first dump flag is set for 7 and 9,
                    // and the second for 8 and 9.
                    builder.append('Q');
                    builder.append(' ');
                    CharsetTables.appendDump(builder, 0, outputBuffer.bytes, outputBuffer.count,
                            format == 7 || format == 9, format == 8 || format == 9, null);
                }
            } else {
                // Formats 4 and 5 read the bytes back as a string in NumberParser's charset,
                // marked ':' or, for the wide form, ';'.
                boolean wideText = format == 5;
                builder.append(wideText ? ';' : ':');
                builder.append(new String(outputBuffer.bytes, 0, outputBuffer.count, NumberParser.charset(wideText)));
            }
        } else if ((flags & 8) != 0) {
            builder.append(':');
            // Span is inclusive: first 0x1000 and last 0x1010 append 17. It uses the first and
            // last exported items in list order, not the lowest and highest address.
            builder.append(1L + lastAddress - firstAddress);
        }
        String text = builder.toString();
        ExportClickListener exportClickListener = new ExportClickListener(this, text);
        // Only text mode is checked. A span of 65535 or more first shows a warning with the span
        // and the limit, and ExportConfirmListener gets the text and the export listener to go on
        // with.
        if (outputBuffer == null && lastAddress - firstAddress >= 65535L) {
            AlertDialog.Builder confirmBuilder = DialogHelper.createDefaultBuilder();
            confirmBuilder.setMessage(Tools.format(StringResolver.getText(2131166022),
                    Long.valueOf(1L + lastAddress - firstAddress), Integer.valueOf(65535)));
            confirmBuilder.setPositiveButton(StringResolver.getText(2131165341),
                    new ExportConfirmListener(this, text, exportClickListener));
            confirmBuilder.setNegativeButton(StringResolver.getText(2131165345), null);
            DialogHelper.showBuilder(confirmBuilder);
        } else {
            this.showConfirm(text, exportClickListener);
        }
    }
}
