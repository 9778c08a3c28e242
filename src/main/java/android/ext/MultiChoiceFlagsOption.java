package android.ext;

import android.decode.StringDecoderD;
import android.decode.StringDecoderE;
import android.decode2.StrDecoderA;
import android.decode2.StrDecoderC;
import android.content.Context;
import android.content.DialogInterface;
import android.fix.FixDecoder;
import android.lang.ShortTextJoiner;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;

import com.jiusui.nb.HexXorIndexDecoder;
import com.jiusui.nb.HexXorWhileDecoder;
import com.jiusui.nb.HexXorMarkerDecoder;

import java.util.Arrays;

import lasm.DecoderL;
import lasm.EncodedStringDecoderJ;

import luaj.decode.LuaStringDecoder;
import luaj.a.DecoderR;
import luaj.decode.ByteStringDecoder;
import luaj.decode.SixthStringDecoder;

class MultiChoiceFlagsOption extends Config.OptionMultiChoice {
	private CharSequence[] entries;
	private CharSequence[] entryValues;
	private int[] colors;

	MultiChoiceFlagsOption(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript) {
		super(titleId, defaultValue, values, value, key, inScript);
	}

	@Override
	protected void setDefaultFlags() {
		// 262207 is 262144 + 63, so the default checks the flags 1, 2, 4, 8, 16, 32 and 262144,
		// which are items 0 to 6 below.
		defaultValue = 262207;
	}

	@Override
	public boolean onClick(DialogInterface dialog, int to) {
		// The script line is written only when the base class reports the click as accepted, and
		// only while a script writer is active.
		boolean result = super.onClick(dialog, to);
		if (result) {
			LuaScriptWriter w = MainService.instance.scriptWriter;
			if (w != null) {
				w.write(StrDecoderA.decode(encodedStrings, 0xdc43 ^ IntKeyDecoder.decodeKey("\u06e2\u06e5"), 0x1aba73 ^ IntKeyDecoder.decodeKey("\u06e4\u06e5\u06df"), 0x1ac448 ^ IntKeyDecoder.decodeKey("\u06e6\u06e4\u06e7")));
				// The current value sits between the two fixed pieces, so their order makes one
				// complete statement.
				Script.Consts.writeFlags(w, w.consts.regionNames, value);
				w.write(EncodedStringDecoderJ.decode(encodedStrings, 0xdccd ^ IntKeyDecoder.decodeKey("\u06e6\u06e6"), 0x1ac50e ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06e4"), 0x1ab6a0 ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e8")));
			}
		}
		return result;
	}

	@Override
	protected void initItems() {
		// The base class runs first. The lists are built here only if it left itemValues null, so
		// a second call keeps them.
		super.initItems();
		if (itemValues == null) {
			// Index i is one item across mi, colors, items and substring. RegionList also uses
			// this order, so reordering items changes which info each label shows.
			int[] mi = new int[15];
			int[] colors = new int[mi.length];

			CharSequence[] items = new CharSequence[mi.length];

			mi[0] = 2;
			colors[0] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[0] = Tools.colorize(StrDecoderC.decode(encodedStrings, 0x1ac8c2 ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e4"), 0x1abd85 ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06e2"), 0x1aba87 ^ IntKeyDecoder.decodeKey("\u06e2\u06e1\u06e0")), colors[0]);

			mi[1] = 1;
			colors[1] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[1] = Tools.colorize(HexXorIndexDecoder.decode(encodedStrings, 0x1ac1b0 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e8"), 0xdc2a ^ IntKeyDecoder.decodeKey("\u06e1\u06e7"), 0x1ab60d ^ IntKeyDecoder.decodeKey("\u06e5\u06e2\u06e8")), colors[1]);

			mi[2] = 4;
			colors[2] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[2] = Tools.colorize(ShortTextJoiner.decode(encodedStrings, 0xdcdf ^ IntKeyDecoder.decodeKey("\u06e8\u06df"), 0x1ac988 ^ IntKeyDecoder.decodeKey("\u06e8\u06e5\u06e2"), 0x1aa85f ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e8")), colors[2]);

			mi[3] = 8;
			colors[3] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[3] = Tools.colorize(StringDecoderE.decode(encodedStrings, 0x1ac5d4 ^ IntKeyDecoder.decodeKey("\u06e7\u06e6\u06e0"), 0x1aaef0 ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06df"), 0x1aa047 ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06e1")), colors[3]);

			mi[4] = 16;
			colors[4] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[4] = Tools.colorize(ByteStringDecoder.decode(encodedStrings, 0x1aba0b ^ IntKeyDecoder.decodeKey("\u06e4\u06e3\u06e8"), 0x1abdcb ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e3"), 0x1aa8d4 ^ IntKeyDecoder.decodeKey("\u06e0\u06e6\u06e1")), colors[4]);

			mi[5] = 262144;
			colors[5] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[5] = Tools.colorize(SixthStringDecoder.decode(encodedStrings, 0x1ac9a9 ^ IntKeyDecoder.decodeKey("\u06e8\u06e8\u06e7"), 0xdcd5 ^ IntKeyDecoder.decodeKey("\u06e7\u06e6"), 0x1aa92f ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e7")), colors[5]);

			mi[6] = 32;
			colors[6] = Tools.getColor(2131361810/*2131361810 R.color.primary_text*/);
			items[6] = Tools.colorize(StringDecoderD.decode(encodedStrings, 0x1aa719 ^ IntKeyDecoder.decodeKey("\u06df\u06e1\u06e3"), 0x1aab0f ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e4"), 0xdddc ^ IntKeyDecoder.decodeKey("\u06e4\u06e1")), colors[6]);

			mi[7] = 65536;
			colors[7] = Tools.getColor(2131361814/*2131361814 R.color.list_hex*/);
			items[7] = Tools.colorize(IntKeyDecoder.decodeString(encodedStrings, 0x1ac1c7 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06df"), 0x1ab2c5 ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e3"), 0x1ab93f ^ IntKeyDecoder.decodeKey("\u06e2\u06e4\u06e0")), colors[7]);

			mi[8] = 64;
			colors[8] = Tools.getColor(2131361814/*2131361814 R.color.list_hex*/);
			items[8] = Tools.colorize(FixDecoder.decode(encodedStrings, 0x1abece ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e8"), 0x1ac54f ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e1"), 0x1aa24c ^ IntKeyDecoder.decodeKey("\u06df\u06e3\u06e7")), colors[8]);

			mi[9] = 524288;
			colors[9] = Tools.getColor(2131361814/*2131361814 R.color.list_hex*/);
			items[9] = Tools.colorize(LuaStringDecoder.decode(encodedStrings, 0x1abe50 ^ IntKeyDecoder.decodeKey("\u06e5\u06e4\u06e2"), 0x1ab2ef ^ IntKeyDecoder.decodeKey("\u06e2\u06e4\u06e7"), 0x1acae8 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0\u06e2")), colors[9]);

			mi[10] = 1048576;
			colors[10] = Tools.getColor(2131361814/*2131361814 R.color.list_hex*/);
			items[10] = Tools.colorize(IntKeyDecoder.decodeString(encodedStrings, 0x1ab283 ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e1"), 0x1aaf08 ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e2"), 0x1abe7b ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e1")), colors[10]);

			// -2080896 is 0xFFE03F80: bits 7 to 13 and 21 to 31. It shares no bit with the other
			// items, and it counts as checked only when all of those bits are in value.
			mi[11] = -2080896;
			colors[11] = Tools.getColor(2131361815/*2131361815 R.color.list_frozen*/);
			items[11] = Tools.colorize(StringResolver.translate(HexXorWhileDecoder.decode(encodedStrings, 0x1aaa43 ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e5"), 0x1aaed1 ^ IntKeyDecoder.decodeKey("\u06e1\u06e1\u06e2"), 0x1abde2 ^ IntKeyDecoder.decodeKey("\u06e4\u06e1\u06e2"))), colors[11]);

			mi[12] = 131072;
			colors[12] = Tools.getColor(2131361811/*2131361811 R.color.secondary_text*/);
			items[12] = Tools.colorize(StringResolver.translate(EncodedStringDecoderJ.decode(encodedStrings, 0x1ac9fe ^ IntKeyDecoder.decodeKey("\u06e8\u06e4\u06e2"), 0x1ab2f7 ^ IntKeyDecoder.decodeKey("\u06e2\u06e4\u06e3"), 0xde13 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2"))), colors[12]);

			mi[13] = 16384;
			colors[13] = Tools.getColor(2131361812/*2131361812 R.color.hint_text*/);
			items[13] = Tools.colorize(StringResolver.translate(StrDecoderA.decode(encodedStrings, 0xdc34 ^ IntKeyDecoder.decodeKey("\u06e5\u06df"), 0xdc1b ^ IntKeyDecoder.decodeKey("\u06e0\u06e7"), 0x1aad62 ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e8"))), colors[13]);

			mi[14] = 32768;
			colors[14] = Tools.getColor(2131361813/*2131361813 R.color.list_rr*/);
			items[14] = Tools.colorize(StringResolver.translate(DecoderL.decode(encodedStrings, 0x1ab3f1 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e0"), 0x1ab63c ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06e0"), 0x1aa18c ^ IntKeyDecoder.decodeKey("\u06e0\u06e4\u06e5"))), colors[14]);

			// short labels: the part of each item label before the separator
			CharSequence[] substring = new CharSequence[mi.length];
			// toString drops the colour, so each short label is coloured again. If the separator
			// is missing, split returns the whole label as element 0.
			for (int i = 0; i < mi.length; ++i) {
				substring[i] = Tools.colorize(items[i].toString().split(HexXorMarkerDecoder.decode(encodedStrings, 0x1aabab ^ IntKeyDecoder.decodeKey("\u06e0\u06e3\u06e5"), 0x1ab648 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e7"), 0x1abb6f ^ IntKeyDecoder.decodeKey("\u06e4\u06e5\u06e7")))[0], colors[i]);
			}
			// The fields are set only after every array is filled. checkedCache is cleared so
			// checked states are worked out again against the new values.
			this.colors = colors;
			itemValues = mi;
			entries = items;
			entryValues = substring;
			checkedCache = null;

			// RegionList gets the same index order that getItemInfo(i) is read with below.
			RegionList.setItems(mi, substring, colors);
		}

		// full labels with the per-item info appended in brackets
		CharSequence[] labels = new CharSequence[itemValues.length];
		CharSequence[] entries = this.entries;
		Context context = Tools.getContext();
		// This runs on every call, not just the first, so the bracketed info is fresh each time.
		for (int i = 0; i < entries.length; ++i) {
			String label = entries[i].toString();
			try {
				label = new StringBuilder(label).append(DecoderR.decode(encodedStrings, 0x1ab282 ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e6"), 0x1ac242 ^ IntKeyDecoder.decodeKey("\u06e6\u06e7\u06e1"), 0x1aca1f ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e1"))).append(Tools.formatSize(context, RegionList.getItemInfo(i))).append(']').toString();
			} catch (Throwable e) {
				AppLogger.error(e);
				CrashHandler.buildReport(Thread.currentThread(), e, false);
			}
			labels[i] = Tools.colorize(label, colors[i]);
		}
		itemLabels = labels;
	}

	@Override
	public CharSequence getSummary() {
		if (itemValues == null) {
			// Items are built lazily, because entryValues is empty until initItems has run.
			initItems();
		}

		// n selected items need at most n - 1 separators, so 2 * n slots always fit.
		CharSequence[] summaries = new CharSequence[itemValues.length * 2];
		int count = 0;
		for (int i = 0; i < itemValues.length; ++i) {
			// A multi-bit item matches only when all of its bits are set in value, not just some.
			if ((itemValues[i] & value) == itemValues[i]) {
				// A separator goes only between items, never before the first one.
				if (count > 0) {
					summaries[count++] = EncodedStringDecoderD.decode(encodedStrings, 0x1ab28f ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e1"), 0x1aa819 ^ IntKeyDecoder.decodeKey("\u06df\u06e8\u06e1"), 0x1ab093 ^ IntKeyDecoder.decodeKey("\u06e3\u06e5\u06e0"));
				}

				summaries[count++] = entryValues[i];
			}
		}

		// Only the filled slots are joined. With nothing selected, an empty array is passed.
		return Tools.concat(Arrays.copyOf(summaries, count));
	}

	private static final short[] encodedStrings = {1478, 1478, 1423, 1490, 1476, 1493, 1523, 1472, 1487, 1478, 1476, 1490, 1417, 2885, 2918, 2124, 2158, 2108, 2086, 2124, 2151, 2160, 2151, 2086, 2158, 2147, 2151, 2166, 2981, 2958, 3036, 3014, 2981, 3021, 3021, 3014, 2958, 2947, 2951, 2966, 927, 957, 998, 1020, 927, 1015, 1015, 1020, 957, 944, 944, 947, 959, 1944, 1983, 2017, 2043, 1944, 2032, 2032, 2043, 2037, 1983, 1978, 1967, 1978, 780, 813, 885, 879, 780, 868, 868, 879, 865, 813, 828, 828, 951, 948, 989, 967, 951, 951, 948, 948, 951, 951, 480, 411, 385, 480, 463, 462, 463, 472, 460, 462, 468, 466, 2987, 3035, 3009, 2987, 2944, 2967, 2944, 1436, 1525, 1519, 1436, 1467, 1454, 1452, 1444, 579, 625, 568, 546, 579, 625, 618, 623, 615, 623, 2158, 2050, 2072, 2158, 2129, 2140, 2141, 2135, 1960, 2013, 1991, 1960, 1939, 1935, 1922, 1941, 1991, 1999, 1976, 1976, 1940, 1931, 1928, 1936, 1976, 1976, 1998, 595, 555, 561, 595, 624, 629, 561, 569, 590, 590, 629, 624, 639, 630, 628, 611, 638, 612, 610, 590, 590, 568, 2589, 2596, 2687, 2661, 2566, 2602, 2593, 2592, 2661, 2596, 2613, 2613, 2661, 2669, 2586, 2586, 2593, 2596, 2603, 2594, 2592, 2615, 2602, 2608, 2614, 2586, 2586, 2668, 2741, 2718, 2775, 2765, 2734, 2690, 2697, 2696, 2765, 2718, 2708, 2718, 2713, 2696, 2688, 2765, 2757, 2738, 2738, 2697, 2700, 2691, 2698, 2696, 2719, 2690, 2712, 2718, 2738, 2738, 2756, 467, 2078, 2149, 1537};
}
