/*
 * Turns the text of a memory search into calls on the engine of the shared MainService, and can
 * also record the search into a script. exportSearch normalizes the text, runs dispatchSearch on
 * channel 0, then writes the call's arguments through the service's script writer when one is set.
 * dispatchSearch routes by the text's shape: byte strings go to dispatchBytes, text with ';' goes
 * through parseRangeList into a group search, text with '~' and no separators goes through
 * parseValueRange into a range search, and other text is parsed as one packed value. Each search
 * route checks the connection, clears results on a new search, resets the engine when no results
 * remain, then prepares and starts the search and reports it through MainService.onSearchStarted.
 */
package android.ext;

import android.content.DialogInterface;
import android.decode.StringDecoderD;
import android.decode2.StrDecoderA;
import android.fix.DecoderG;
import android.fix.EncodedStringDecoderC;
import android.fix.FixedStringDecoder;
import android.keys.StringDecoderG;
import android.keys.StringDecoderI;
import android.lang.IntKeyDecoder;
import android.lang.StringDecoderH;
import android.view.View;

import com.jiusui.nb.HexXorDecoder;
import com.jiusui.nb.HexXorIndexDecoder;
import com.jiusui.nb.HexXorLoopDecoder;
import com.jiusui.nb.HexXorMarkerDecoder;
import com.jiusui.nb.HexXorNegDecoder;

import java.util.Arrays;

import lasm.DecoderM;

import luaj._u6dfu6e0u6e1u6e4u6e5;
import luaj._u6dfu6e7u6e6u6e7u6e6;
import luaj.a._u6dfu6e2u6e0u6e0u6e0;
import luaj.a._u6dfu6e2u6e8u6e3u6e8;
import luaj.a._u6e1u6e3u6dfu6e3;

public class AddressRangeDialog extends SearchDialogBase implements View.OnClickListener {
	/**
	 * Every text constant used here is decoded from this one table, and each decode call passes
	 * three offsets, each built by XORing a literal with a key from IntKeyDecoder; editing or
	 * reordering entries changes every such string.
	 */
	private static final short[] encodedStrings = {1398, 1398, 1664, 1671, 1900, 2022, 2035, 2016, 2044, 2018, 2037, 2017,
			2021, 1990, 2003, 1984, 2012, 1986, 2005, 1985, 1989, 417, 418, 386, 423, 1972, 1999, 1957, 1967, 1972,
			1952, 1956, 1965, 1954, 1993, 2620, 2599, 2618, 2592, 2606, 2599, 2604, 2605, 2665, 2618, 2604, 2600, 2619,
			2602, 2593, 2665, 2682, 2675, 2665, 2670, 2655, 2648, 2794, 2801, 2796, 2806, 2808, 2801, 2810, 2811, 2751,
			2796, 2810, 2814, 2797, 2812, 2807, 2751, 2731, 2725, 2751, 2744, 2742, 2737, 1694, 1694, 2154, 2161, 2156,
			2166, 2168, 2161, 2170, 2171, 2111, 2156, 2170, 2174, 2157, 2172, 2167, 2111, 2094, 2085, 2111, 2104, 648,
			655, 308, 378, 2672, 2667, 2678, 2668, 2658, 2667, 2656, 2657, 2597, 2678, 2656, 2660, 2679, 2662, 2669,
			2597, 2615, 2623, 2597, 2594, 1398, 1393, 1060, 1143, 1131, 2775, 2746, 2746, 2803, 2750, 2737, 2744, 2748,
			2735, 2703, 2744, 2734, 2728, 2737, 2729, 2734, 2805, 2804, 2775, 2125, 2125, 2052, 2137, 2127, 2123, 2136,
			2121, 2114, 2148, 2143, 2119, 2120, 2127, 2136, 2050, 1917, 1905, 1378, 1390, 1517, 1505, 968, 964, 2454,
			2458, 1030, 1034, 599, 628, 835, 835, 778, 854, 833, 834, 845, 842, 833, 874, 849, 841, 838, 833, 854, 780,
			2982, 2982, 1370, 1373, 424, 3061, 3022, 3028};

	/**
	 * Set only by dispatchSearch, and only for byte-string searches, to the raw text; it is
	 * static, so all dialog instances share it.
	 */
	public static String lastSearch = null;

	/**
	 * The search text, fuzzy flag, sign mask, both bounds and result limit all come from the
	 * searcher, while the types come from the caller.
	 */
	@Override
	public void handleButton(DialogInterface dialog, int types) {
		// The neutral button is passed as newSearch, which clears the existing results first.
		exportSearch(searcher.getSearchText(), types, searcher.isFuzzy(), searcher.getSignMask(), searcher.getBound(0), searcher.getBound(1), buttonId == DialogInterface.BUTTON_NEUTRAL, searcher.getMaxResults());
	}

	/**
	 * The text is stored before the click, so whatever the click handler reads already sees it;
	 * null is stored as an empty string.
	 */
	public void applyInput(String input) {
		pendingText = input == null ? "" : input;
		getSearchButton().performClick();
	}

	public void applyAddress(String address) {
		// performClick runs the click listener synchronously, so range type 2 and the address are
		// set only after that handler has returned.
		getSearchButton().performClick();
		MemoryRange mra = searcher.memoryRange;
		mra.setType(2);
		mra.setAddress(address);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Saves the searcher's text, sign mask and mode before the base class dismisses, so they
		// are still readable afterwards.
		pendingText = searcher.getSearchText();
		pendingValue = searcher.getSignMask();
		MainService.lastSearchFlags = searcher.getMode();
		super.onDismiss(dialog);
	}


	public AddressRangeDialog() {
		super(2131165442, 2130837556);
	}

	/**
	 * Splits the text into a term list and an optional limit, then parses each term into the
	 * parallel starts, ends and flags arrays of a RangeSpec. Which of two decoded delimiters
	 * separates the limit depends on altDelimiter. For example, three terms and no limit part give
	 * a RangeSpec of length 3 with limit 512.
	 */
	private static RangeSpec parseRangeList(String s, int types, boolean altDelimiter) {
		s = s.trim();
		final String delimiter;
		if (altDelimiter) {
			delimiter = DecoderG.decode(encodedStrings,
					0x1aab58 ^ IntKeyDecoder.decodeKey("\u06e0\u06e6\u06e1"),
					0x1ac52b ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e2"),
					0x1aa401 ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e4"));
		} else {
			delimiter = _u6dfu6e2u6e0u6e0u6e0._۟ۨۧۥ(encodedStrings,
					0x1aab98 ^ IntKeyDecoder.decodeKey("\u06e0\u06e4\u06e3"),
					0x1aaf9b ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e1"),
					0x1ab770 ^ IntKeyDecoder.decodeKey("\u06e3\u06e6\u06e5"));
		}
		// More than two parts is an error whose message includes the delimiter that was used.
		final String[] parts = s.split(delimiter);
		if (parts.length > 2)
			throw new NumberFormatException(StringResolver.getText(2131165577) + _u6e1u6e3u6dfu6e3._۟۠ۢ۠۠(encodedStrings,
					0x1ac5c2 ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06df"),
					0x1ac1c5 ^ IntKeyDecoder.decodeKey("\u06e6\u06e3\u06e4"),
					0x1accbe ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e3")) + delimiter + '\'');

		// With no limit part the limit is 512; otherwise the second part is parsed and cast to
		// int, which keeps only its low 32 bits.
		int limit = (int) (parts.length == 1 ? 512L : NumberParser.parse(parts[1]).value);
		// The limit must lie in 2..65536; for example 1 or 70000 throws, and addNumber attaches
		// the maximum to the exception.
		if (limit < 2 || limit > 65536) {
			FormatErrorException fe = new FormatErrorException(Tools.format(StringResolver.getText(2131165469), Integer.valueOf(2), Integer.valueOf(65536)) + ' ' + limit);
			fe.addNumber(65536L);
			throw fe;
		}

		String leftPart = parts[0];
		final String[] terms = leftPart.split(HexXorNegDecoder.decode(encodedStrings,
				0x1aae4f ^ IntKeyDecoder.decodeKey("\u06e1\u06df\u06e5"),
				0x1aaefe ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e1"),
				0x1ab1cc ^ IntKeyDecoder.decodeKey("\u06e4\u06e1\u06df")));
		// A single term is rejected, so a group always has 2 to 64 members.
		if (terms.length < 2) {
			throw new NumberFormatException(StringResolver.getText(2131165470));
		}
		if (terms.length > 64) {
			throw new NumberFormatException(StringResolver.getText(2131165471) + EncodedStringDecoderC.decode(encodedStrings,
					0x1aab8d ^ IntKeyDecoder.decodeKey("\u06e0\u06e3\u06e7"),
					0x1ab261 ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e1"),
					0x1ac2b9 ^ IntKeyDecoder.decodeKey("\u06e8\u06e3\u06e8")) + 64);
		}
		// The arrays hold one entry per term, and the same index is used in all three.
		final RangeSpec result = new RangeSpec(terms.length);
		// Each term is parsed into the previous term's ParsedValue, so the terms are not parsed
		// independently.
		ParsedValue pv = null;
		for (int i = 0; i < terms.length; i++) {
			final String t = terms[i];
			// Range terms go through parseValueRange with 0x20000000 as the starting sign mode. pv
			// is passed by value, so parsing a range leaves this pv as it was, and the next single
			// term continues from the last single-value parse.
			if (t.indexOf('~') != -1) {
				Stats stats = parseValueRange(pv, t, types, 0x20000000);
				result.starts[i] = stats.low;
				result.ends[i] = stats.high;
				result.flags[i] = stats.sign | stats.types;
			} else {
				pv = NumberParser.parse(pv, t, types, false);
				result.starts[i] = pv.value;
				// An end of 0 marks a single value rather than a range.
				result.ends[i] = 0L;
				result.flags[i] = pv.flags;
			}
		}
		result.limit = limit;
		return result;
	}

	/**
	 * Parses two bounds separated by a decoded delimiter and returns them with the types the two
	 * bounds share and a sign mode. The low and high bounds come from the first and second parts,
	 * after which flipRangeIfNeeded may swap them.
	 */
	public static Stats parseValueRange(ParsedValue pv, String s, int f, int flagAdd) {
		s = s.trim();
		String delimiter = _u6dfu6e2u6e8u6e3u6e8._ۣۤۧۡ(encodedStrings,
				0x1ac16e ^ IntKeyDecoder.decodeKey("\u06e6\u06e0\u06e8"),
				0x1ab285 ^ IntKeyDecoder.decodeKey("\u06e2\u06e1\u06e6"),
				0x1ac74b ^ IntKeyDecoder.decodeKey("\u06e6\u06e7\u06e4"));
		// Toggling turns 0x20000000 into 0x10000000 and any other value, including 0 or
		// 0x10000000, into 0x20000000.
		if (s.contains(delimiter)) {
			// this delimiter swaps the sign mode
			flagAdd = flagAdd == 0x20000000 ? 0x10000000 : 0x20000000;
		} else {
			delimiter = HexXorIndexDecoder.decode(encodedStrings,
					0x1ab640 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e2"),
					0x1ab243 ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06df"),
					0x1aadf4 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e6"));
		}
		// More than two parts throws; String.split also drops trailing empty strings, so text that
		// ends with the delimiter yields one term.
		String[] terms = s.split(delimiter);
		if (terms.length > 2)
			throw new NumberFormatException(StringResolver.getText(2131165577) + HexXorLoopDecoder.decode(encodedStrings,
					0x1aba83 ^ IntKeyDecoder.decodeKey("\u06e4\u06e5\u06e2"),
					0x1ac9e1 ^ IntKeyDecoder.decodeKey("\u06e8\u06e8\u06e3"),
					0xdac1 ^ IntKeyDecoder.decodeKey("\u06e3\u06e4")) + delimiter + '\'');
		if (terms.length != 2) {
			// copyOf pads with null, so a missing upper bound reaches the loop as null and is
			// parsed as an empty string.
			terms = Arrays.copyOf(terms, 2);
		}
		final long[] mins = new long[2];
		final int[] types = new int[2];
		// the upper bound is parsed first, the lower bound reuses its type
		for (int i = 1; i >= 0; i--) {
			final String t = terms[i];
			final String o = t == null ? "" : t.trim();
			// The ParsedValue returned for the upper bound is passed into the parse of the lower
			// bound.
			pv = NumberParser.parse(pv, o, i == 1 ? f : types[1], false);
			// Only when f is 127 and the parse yields exactly 0x40: 0x10 is added unless the last
			// character of the trimmed text is in the decoded character set.
			if (f == 127 && pv.flags == 0x40) {
				if (_u6dfu6e7u6e6u6e7u6e6._ۢۤۧۦ(encodedStrings,
						0x1ab6d9 ^ IntKeyDecoder.decodeKey("\u06e3\u06e6\u06df"),
						0x1ab714 ^ IntKeyDecoder.decodeKey("\u06e3\u06e7\u06e8"),
						0x1ac603 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e3"))
						.indexOf(o.charAt(o.length() - 1)) == -1)
					pv.flags = pv.flags | 0x10;
			}
			mins[i] = pv.value;
			types[i] = pv.flags;
		}
		// Only types both bounds accept are kept; for example 0x14 and 0x10 leave 0x10, while 0x04
		// and 0x10 leave 0 and raise an error.
		int type = types[1] & types[0];
		String msgboxinfo = "";
		if (type == 0) {
			msgboxinfo += StringResolver.getText(2131165581) + '\n';
		}
		if (msgboxinfo.length() > 0)
			throw new NumberFormatException(msgboxinfo);
		// When f is 127 and the shared types lack 0x20, each bound whose own type has 0x20 is
		// widened to double and replaced by its raw bits, so a bound of 3 becomes the bit pattern
		// of 3.0.
		if (f == 127 && (type & 0x20) == 0) {
			for (int j = 0; j < 2; j++) {
				if ((types[j] & 0x20) != 0)
					mins[j] = Double.doubleToRawLongBits(mins[j]);
			}
		}
		Stats stats = new Stats();
		stats.low = mins[0];
		stats.high = mins[1];
		stats.types = type;
		stats.sign = flagAdd;
		flipRangeIfNeeded(stats, s);
		return stats;
	}

	/**
	 * Returns null unless the text is not a byte string, has no separators and contains 'x' or
	 * 'X'. Otherwise it splits the text on a decoded delimiter: the first part is kept as the
	 * address text, and the second is parsed with type 2 as a size.
	 */
	public static ParsedAddress parseRangeSpec(String s, boolean enforce) {
		ParsedAddress ret;
		if (!NumberParser.isByteString(s) && NumberParser.countSeparators(s) == 0
				&& (s.indexOf('X') != -1 || s.indexOf('x') != -1)) {
			ret = new ParsedAddress();
			final String[] tab = s.split(StringDecoderD.decode(encodedStrings,
					0x1ac55c ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e3"),
					0x1abe5a ^ IntKeyDecoder.decodeKey("\u06e5\u06e6\u06df"),
					0x1abb79 ^ IntKeyDecoder.decodeKey("\u06e4\u06e5\u06e4")));
			// Any split that does not give exactly two parts leaves the size text empty.
			final String sizeText = tab.length == 2 ? tab[1] : "";
			final int size = (int) NumberParser.parse(null, sizeText, 2, false).value;
			ret.address = tab.length > 0 ? tab[0] : "";
			// With enforce, a size of 0 or 5000 throws and names the size text; without enforce
			// any parsed size is kept.
			if (enforce && (size < 1 || size > 4096)) {
				FormatErrorException fe = new FormatErrorException(Tools.format(StringResolver.getText(2131165474), new Object[]{sizeText})
						+ StringDecoderH.decode(encodedStrings,
						0x1aaf1b ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e4"),
						0x1ab9ed ^ IntKeyDecoder.decodeKey("\u06e4\u06e0\u06e3"),
						0x1aad5c ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e7")));
				fe.addArgument(sizeText);
				throw fe;
			}
			ret.size = size;
		} else {
			ret = null;
		}
		return ret;
	}

	// swaps the bounds when a single unsigned type makes the upper bound look negative
	private static void flipRangeIfNeeded(Stats stats, String ts) {
		// topBit is the highest bit of the type's width, since * and - bind tighter than <<; a
		// 4-byte type gives 1L << 31.
		int type = stats.types & 0x7f;
		long topBit = 1L << PackedValue.sizeOf(type) * 8 - 1;
		// The swap needs exactly one type bit, other than 16 or 64, no '-' in the text, a clear
		// top bit in low and a set one in high. For example, with 4 bytes, low 5 and high
		// 0x80000000 become low 0x80000000 and high 5, and the sign mode is toggled.
		if (Integer.bitCount(type) == 1
				&& type != 16
				&& type != 64
				&& ts.indexOf('-') == -1
				&& (stats.low & topBit) == 0L
				&& (topBit & stats.high) != 0L) {
			// The stats are logged before and after the swap, so both states show up in the
			// verbose log.
			AppLogger.verbose(StringDecoderG.decode(encodedStrings,
					0x1ab31f ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e1"),
					0x1abeb6 ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e5"),
					0x1acb8c ^ IntKeyDecoder.decodeKey("\u06e6\u06e3\u06e2")) + ts
					+ HexXorDecoder.decode(encodedStrings,
					0x1abe70 ^ IntKeyDecoder.decodeKey("\u06e5\u06e5\u06e7"),
					0x1aa7a2 ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06e5"),
					0x1ab8dd ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06e5"))
					+ stats.low + ' ' + stats.high + ' ' + Integer.toHexString(type) + ' ' + Integer.toHexString(stats.sign));
			final long ter = stats.high;
			stats.high = stats.low;
			stats.low = ter;
			stats.sign = stats.sign == 0x20000000 ? 0x10000000 : 0x20000000;
			AppLogger.verbose(DecoderM.decode(encodedStrings,
					0x1ac1de ^ IntKeyDecoder.decodeKey("\u06e6\u06e4\u06e5"),
					0x1abeb6 ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e5"),
					0x1ab497 ^ IntKeyDecoder.decodeKey("\u06e5\u06e3\u06e6")) + ts
					+ _u6dfu6e2u6e0u6e0u6e0._۟ۨۧۥ(encodedStrings,
					0x1aaf71 ^ IntKeyDecoder.decodeKey("\u06e1\u06e5\u06e0"),
					0x1aab62 ^ IntKeyDecoder.decodeKey("\u06e0\u06e4\u06e4"),
					0x1ac3bf ^ IntKeyDecoder.decodeKey("\u06e8\u06e2\u06e8"))
					+ stats.low + ' ' + stats.high + ' ' + Integer.toHexString(type) + ' ' + Integer.toHexString(stats.sign));
		}
	}

	/**
	 * Returns true only when no type is left and the results were cleared; otherwise it starts a
	 * byte search and returns false.
	 */
	public static boolean dispatchBytes(byte ch, int type, byte[] value, long start, long end, boolean newSearch, long maxResults) {
		type &= 0x7f;
		final MainService service = MainService.instance;
		// Without newSearch, an existing result set narrows the type to the types already in the
		// results. If nothing is left, the results are cleared and true is returned, and no search
		// starts.
		if (service.resultCount != 0L && !newSearch)
			type &= MainService.getResultTypes() & 0x7f;
		if (type == 0) {
			service.clearResults(ch);
			return true;
		}
		// The connection is checked only after the type check, so an empty type clears results
		// even when disconnected.
		if (!service.isConnected())
			throw new NumberFormatException(StringResolver.getText(2131165730));
		// With newSearch, existing results are cleared first, so the reset check below also resets
		// the engine.
		if (service.resultCount != 0L && newSearch) {
			service.clearResults(ch);
		}
		// The engine's results are reset only when none remain, which on a refining search keeps
		// the existing set to search within.
		if (service.resultCount == 0L) {
			service.changed = false;
			service.engine.resetResults(ch);
		}
		service.prepareSearch(ch);
		service.isLua = false;
		service.engine.searchBytes(ch, type, value, start, end, maxResults);
		// The reported type is the narrowed type, not the one passed in.
		MainService.onSearchStarted(type, ch);
		return false;
	}

	/**
	 * Takes the same steps as dispatchBytes without narrowing the type, passing size and type
	 * straight to searchRange.
	 */
	private static boolean dispatchValues(byte ch, long min, long max, int size, int type, long start, long end, boolean newSearch, long maxResults) {
		final MainService service = MainService.instance;
		if (!service.isConnected())
			throw new NumberFormatException(StringResolver.getText(2131165730));
		if (service.resultCount != 0L && newSearch)
			service.clearResults(ch);
		if (service.resultCount == 0L) {
			service.changed = false;
			service.engine.resetResults(ch);
		}
		service.prepareSearch(ch);
		service.isLua = false;
		service.engine.searchRange(ch, min, max, size, type, start, end, maxResults);
		MainService.onSearchStarted(type, ch);
		return false;
	}

	/**
	 * Returns true only when the plain-value route is left with no type and clears the results, or
	 * when dispatchBytes does the same. The mask 0x3c000000 keeps just the four sign bits
	 * 0x20000000, 0x10000000, 0x8000000 and 0x4000000.
	 */
	public static boolean dispatchSearch(byte ch, String text, int type, boolean isFuzzy, int signMask, long start, long end, boolean newSearch, long maxResults) {
		String current = text;
		type &= 0x7f;
		signMask &= 0x3c000000;
		final MainService service = MainService.instance;
		boolean ret;
		if (NumberParser.isByteString(text)) {
			// A byte string that starts with ';' is searched with type 2, and any other with type
			// 1.
			ret = dispatchBytes(ch, text.charAt(0) == ';' ? 2 : 1, NumberParser.toBytes(text), start, end, newSearch, maxResults);
			AddressRangeDialog.lastSearch = text;
		} else if (text.indexOf(';') != -1) {
			// altDelimiter is true when the text contains a decoded marker, which picks
			// parseRangeList's limit delimiter and the group mask.
			ret = dispatchParsedSearch(ch, text, type, text.contains(StrDecoderD.decode(encodedStrings,
					0x1ac5ed ^ IntKeyDecoder.decodeKey("\u06e7\u06e4\u06df"),
					0x1aaf9a ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06df"),
					0x1ab805 ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e4"))), isFuzzy, signMask, start, end, newSearch, maxResults);
		} else if (text.indexOf('~') != -1 && NumberParser.countSeparators(text) == 0) {
			ret = dispatchRange(ch, text, type, isFuzzy, signMask, start, end, newSearch, maxResults);
		} else {
			if (service.resultCount != 0L && !newSearch)
				type &= MainService.getResultTypes() & 0x7f;
			if (type == 0) {
				service.clearResults(ch);
				ret = true;
			} else {
				// With enforce set, a size outside 1..4096 throws before anything is parsed.
				final ParsedAddress parsed = parseRangeSpec(text, true);
				int size;
				if (parsed != null) {
					size = parsed.size;
				} else {
					size = 0;
				}
				if (parsed != null) {
					current = parsed.address;
				}
				final ParsedValue pv = new ParsedValue();
				final long value = PackedValue.parsePacked(pv, current, type);
				// found keeps only the parsed types the caller allowed, and several bits are
				// reduced by maskRedundantFlags.
				int found = pv.flags & type;
				if (Integer.bitCount(found) > 1) {
					found = PackedValue.maskRedundantFlags(found, value, pv.isDouble);
				} else if (!isFuzzy && found != 16 && found != 64
						&& (signMask == 134217728 || signMask == 67108864) && current.indexOf('-') == -1
						&& (1L << PackedValue.sizeOf(found) * 8 - 1 & value) != 0L) {
					// the value does not fit the requested sign mode: retry with an adjusted text and mode
					AppLogger.verbose(HexXorStringDecoder.decode(encodedStrings,
							0x1abe74 ^ IntKeyDecoder.decodeKey("\u06e5\u06e4\u06e4"),
							0x1aaed7 ^ IntKeyDecoder.decodeKey("\u06e1\u06e1\u06e3"),
							0x1ac196 ^ IntKeyDecoder.decodeKey("\u06e8\u06e5\u06e6")) + current
							+ StrDecoderD.decode(encodedStrings,
							0x1ac25b ^ IntKeyDecoder.decodeKey("\u06e6\u06e7\u06df"),
							0x1ab240 ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06df"),
							0x1abc0a ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e8"))
							+ Integer.toHexString(found) + ' ' + isFuzzy + ' ' + Integer.toHexString(signMask));
					// The retry uses 0x10000000 or 0x20000000, which fail the sign test above, so
					// the recursion runs at most once.
					if (signMask == 134217728) {
						current = current + XorStringDecoder.decode(encodedStrings,
								0x1aaffb ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e3"),
								0x1aaae3 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e1"),
								0x1aab8d ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e6"));
						signMask = 268435456;
					} else if (signMask == 67108864) {
						current = current + HexXorLoopDecoder.decode(encodedStrings,
								0x1abdf8 ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06e1"),
								0x1ac944 ^ IntKeyDecoder.decodeKey("\u06e8\u06e3\u06e2"),
								0x1ac5b0 ^ IntKeyDecoder.decodeKey("\u06e6\u06e4\u06e8"));
						signMask = 536870912;
					}
					AppLogger.verbose(_u6dfu6e0u6e1u6e4u6e5._۟۠۟ۧۧ(encodedStrings,
							0x1ab20b ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e0"),
							0x1abddc ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e4"),
							0xd65a ^ IntKeyDecoder.decodeKey("\u06e3\u06e2")) + current
							+ DecoderG.decode(encodedStrings,
							0x1aa782 ^ IntKeyDecoder.decodeKey("\u06df\u06e7\u06e7"),
							0x1aa722 ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e1"),
							0x1ab899 ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e4"))
							+ Integer.toHexString(found) + ' ' + isFuzzy + ' ' + Integer.toHexString(signMask));
					return dispatchSearch(ch, current, found, isFuzzy, signMask, start, end, newSearch, maxResults);
				}
				// A fuzzy search with no size uses 0x2000000 in place of the sign mask; the sized
				// case sets 0x200000 and cannot be fuzzy.
				int flg = (isFuzzy && size == 0 ? 33554432 : signMask) | found;
				if (size != 0) {
					if (isFuzzy) {
						throw new NumberFormatException(Tools.format(StringResolver.getText(2131165580),
								new Object[]{StringResolver.getText(2131165732), StringResolver.getText(2131165463)}));
					}
					flg |= 0x200000;
				}
				if (!service.isConnected())
					throw new NumberFormatException(StringResolver.getText(2131165730));
				if (service.resultCount != 0L && newSearch)
					service.clearResults(ch);
				if (service.resultCount == 0L) {
					service.changed = false;
					service.engine.resetResults(ch);
				}
				service.prepareSearch(ch);
				service.isLua = false;
				service.engine.searchNumber(ch, value, size, flg, start, end, maxResults);
				// As in the other routes, found is reported, not the original type.
				MainService.onSearchStarted(found, ch);
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Builds the group from parseRangeList and runs it with a mask of 0x400000 when altDelimiter
	 * is set. Fuzzy searches and sign masks other than 0x20000000 or 0x10000000 are collected into
	 * one message and thrown together, and an accepted sign mask is ORed into the mask.
	 */
	private static boolean dispatchParsedSearch(byte ch, String text, int type, boolean altDelimiter, boolean isFuzzy, int signMask, long start, long end, boolean newSearch, long maxResults) {
		final RangeSpec spec = parseRangeList(text.trim(), type, altDelimiter);
		int masks;
		if (altDelimiter) {
			masks = 4194304;
		} else {
			masks = 0;
		}
		String msgboxinfo = "";
		if (isFuzzy) {
			msgboxinfo += Tools.format(StringResolver.getText(2131165580),
					new Object[]{StringResolver.getText(2131165487), StringResolver.getText(2131165463)}) + '\n';
		}
		if (signMask != 536870912 && signMask != 268435456) {
			msgboxinfo += Tools.format(StringResolver.getText(2131165580),
					new Object[]{StringResolver.getText(2131165487), PackedValue.getExtendedNames().get(signMask)}) + '\n';
		} else {
			masks |= signMask;
		}
		if (msgboxinfo.length() > 0)
			throw new NumberFormatException(msgboxinfo);
		return dispatchArrays(ch, spec.starts, spec.ends, spec.flags, spec.limit, masks, start, end, newSearch, maxResults);
	}

	/**
	 * Works only on existing results: with none, it clears and returns true. Unlike the other
	 * routes it takes no newSearch and never resets the engine.
	 */
	public static boolean dispatchFuzzy(byte ch, short mode, long start, long end, long maxResults) {
		final MainService service = MainService.instance;
		boolean ret;
		if (service.resultCount == 0L) {
			service.clearResults(ch);
			ret = true;
		} else {
			if (!service.isConnected())
				throw new NumberFormatException(StringResolver.getText(2131165730));
			service.prepareSearch(ch);
			service.isLua = false;
			SearchOptions options = service.searchOptions;
			int type;
			// The fuzzy type is 16 (float) when float is chosen in the search options, and 4 otherwise,
			// including when no options are set.
			if (options != null && options.useFloat) {
				type = 16;
			} else {
				type = 4;
			}
			service.engine.searchFuzzy(ch, mode, type, start, end, maxResults);
			MainService.onSearchStarted(type, ch);
			ret = false;
		}
		return ret;
	}

	/**
	 * Uses prepareGroupSearch instead of prepareSearch.
	 */
	private static boolean dispatchArrays(byte ch, long mins[], long maxs[], int types[], int limit, int masks, long start, long end, boolean newSearch, long maxResults) {
		final MainService service = MainService.instance;
		if (!service.isConnected())
			throw new NumberFormatException(StringResolver.getText(2131165730));
		if (service.resultCount != 0L && newSearch)
			service.clearResults(ch);
		if (service.resultCount == 0L) {
			service.changed = false;
			service.engine.resetResults(ch);
		}
		service.prepareGroupSearch();
		service.isLua = false;
		service.engine.searchGroup(ch, masks, limit, types, mins, maxs, start, end, maxResults);
		// The reported type is the OR of all per-term flags, which for range terms also carry
		// their sign bits.
		int type = 0;
		for (int i = 0; i < types.length; i++) {
			type |= types[i];
		}
		MainService.onSearchStarted(type, ch);
		return false;
	}

	/**
	 * When parseRangeSpec matches, only its address part is parsed as the range and its size is
	 * kept. Fuzzy searches and sign masks other than 0x20000000 or 0x10000000 are rejected
	 * together; a size adds 0x200000 to the types.
	 */
	private static boolean dispatchRange(byte ch, String text, int type, boolean isFuzzy, int signMask, long start, long end, boolean newSearch, long maxResults) {
		text = text.trim();
		final ParsedAddress ret = parseRangeSpec(text, true);
		int size;
		if (ret != null) {
			size = ret.size;
		} else {
			size = 0;
		}
		// The signMask is passed to the range parser as its starting sign mode, which it may
		// toggle. The validation below still checks the signMask as passed in.
		final Stats stats = parseValueRange(null, ret != null ? ret.address : text, type, signMask);
		String msgboxinfo = "";
		if (isFuzzy) {
			msgboxinfo += Tools.format(StringResolver.getText(2131165580),
					new Object[]{StringResolver.getText(2131165578), StringResolver.getText(2131165463)}) + '\n';
		}
		if (signMask != 536870912 && signMask != 268435456) {
			msgboxinfo += Tools.format(StringResolver.getText(2131165580),
					new Object[]{StringResolver.getText(2131165578), PackedValue.getExtendedNames().get(signMask)}) + '\n';
		}
		if (msgboxinfo.length() > 0)
			throw new NumberFormatException(msgboxinfo);
		if (size != 0) {
			stats.types |= 0x200000;
		}
		return dispatchValues(ch, stats.low, stats.high, size, stats.types | stats.sign, start, end, newSearch, maxResults);
	}

	// sums the sizes of all but the last term, plus one
	public static int countEntries(String text, int f, boolean altDelimiter) {
		// For example, three 4-byte terms give 4 + 4 + 1 = 9; any NumberFormatException from
		// parsing gives 2 instead.
		try {
			final RangeSpec result = parseRangeList(text, f, altDelimiter);
			int last = result.flags.length - 1;
			int s = 0;
			for (int i = 0; i < last; i++) {
				s = PackedValue.sizeOf(result.flags[i]) + s;
			}
			return s + 1;
		} catch (NumberFormatException e) {
		}
		return 2;
	}

	public static boolean exportSearch(String text, int type, boolean isFuzzy, int signMask, long start, long end, boolean newSearch, long maxResults) {
		text = normalize(text);
		// Whether this refines results is read before the search, which may clear them.
		boolean refine = MainService.instance.resultCount != 0L;
		// The search always runs on channel 0, before anything is written to the script.
		boolean ret = dispatchSearch((byte) 0, text, type, isFuzzy, signMask, start, end, newSearch, maxResults);

		// Nothing is written when dispatchSearch throws, so the script only records searches that
		// started.
		LuaScriptWriter writer = MainService.instance.scriptWriter;
		if (writer != null) {
			if (newSearch) {
				writer.write(XorStringDecoder.decode(encodedStrings,
						0x1aab1c ^ IntKeyDecoder.decodeKey("\u06e0\u06e6\u06e4"),
						0x1ac978 ^ IntKeyDecoder.decodeKey("\u06e8\u06e4\u06e7"),
						0xd625 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0")));
			}
			// The text written depends on whether results existed before the search.
			if (!newSearch && refine) {
				writer.write(_u6dfu6e7u6e6u6e7u6e6._ۢۤۧۦ(encodedStrings,
						0xdc49 ^ IntKeyDecoder.decodeKey("\u06e8\u06e2"),
						0x1abacb ^ IntKeyDecoder.decodeKey("\u06e4\u06e8\u06df"),
						0x1ac504 ^ IntKeyDecoder.decodeKey("\u06e7\u06e8\u06e1")));
			} else {
				writer.write(StringDecoderI.decode(encodedStrings,
						0xdcf7 ^ IntKeyDecoder.decodeKey("\u06e3\u06e5"),
						0xdc94 ^ IntKeyDecoder.decodeKey("\u06e4\u06e8"),
						0x1ac0e7 ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e4")));
			}

			// The arguments are written in a fixed order: text, type flags, fuzzy flag, sign
			// flags, start, end and maxResults, with decoded fragments between them.
			Script.Consts.writeString(writer, text);
			writer.write(HexXorDecoder.decode(encodedStrings,
					0x1ac286 ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e3"),
					0x1ac58a ^ IntKeyDecoder.decodeKey("\u06e7\u06e3\u06e4"),
					0x1aa053 ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06e2")));
			Script.Consts.writeFlags(writer, writer.consts.types, type);
			writer.write(_u6dfu6e7u6e6u6e7u6e6._ۢۤۧۦ(encodedStrings,
					0x1ab785 ^ IntKeyDecoder.decodeKey("\u06e3\u06e8\u06e7"),
					0x1ac60a ^ IntKeyDecoder.decodeKey("\u06e7\u06e7\u06e8"),
					0x1abc82 ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e7")));

			writer.write(Boolean.toString(isFuzzy));
			writer.write(HexXorStringDecoder.decode(encodedStrings,
					0x1ac2c9 ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e2"),
					0x1ac8e8 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0\u06e2"),
					0x1aa2de ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e0")));
			Script.Consts.writeFlags(writer, writer.consts.signs, signMask);
			writer.write(StrDecoderA.decode(encodedStrings,
					0x1abd2e ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06df"),
					0xdc62 ^ IntKeyDecoder.decodeKey("\u06e3\u06e3"),
					0x1abe22 ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e2")));
			Script.Consts.writeLong(writer, start);
			writer.write(FixedStringDecoder.decode(encodedStrings,
					0x1ab3a8 ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e8"),
					0x1aaae4 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e6"),
					0x1ac8d4 ^ IntKeyDecoder.decodeKey("\u06e6\u06e0\u06e8")));
			Script.Consts.writeLong(writer, end);
			writer.write(HexXorMarkerDecoder.decode(encodedStrings,
					0x1aafee ^ IntKeyDecoder.decodeKey("\u06e1\u06e5\u06e5"),
					0x1aaf02 ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e2"),
					0x1ac5a1 ^ IntKeyDecoder.decodeKey("\u06e6\u06e1\u06e6")));
			writer.write(Long.toString(maxResults));
			writer.write(_u6dfu6e2u6e0u6e0u6e0._۟ۨۧۥ(encodedStrings,
					0x1aaa76 ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e6"),
					0x1ac9a3 ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06df"),
					0x1abff8 ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06e0")));
		}

		return ret;
	}
}
