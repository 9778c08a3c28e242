package android.ext;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Locale;

/**
 * A value of one type at an address, and the helpers of the value types. The types are bits:
 * 1 byte, 2 word, 4 dword, 8 xor dword (kept in memory xor its address), 16 float, 32 qword and
 * 64 double; 127 is every type. A value holds the bits of its type (a float's or double's raw
 * bits).
 *
 * A search value (parsePacked, Stats, RangeSpec) is an integer while its type mask holds an
 * integer type, and the raw bits of a double while it holds only float and double.
 */
class PackedValue {
	/** Names and suffix letters of the types, by bit. */
	static final String[] NAMES = {"Byte", "Word", "Dword", "Xor", "Float", "Qword", "Double"};
	static final String SUFFIXES = "BWDXFQE";
	/** Names of the sign modes 1 << 29 (equal) down to 1 << 25 (fuzzy). */
	static final String[] SIGNS = {"=", "\u2260", ">", "<", "~"};
	static final int INTEGER_TYPES = 0x2f;
	static final int FLOAT_TYPES = 0x50;

	long address;
	long value;
	int type;

	int size() {
		return sizeOf(type);
	}

	/** The value's bytes in hex, most significant first. */
	String toHex() {
		int size = size();
		return formatHex(size < 8 ? value & (1L << 8 * size) - 1 : value, size);
	}

	/** The value's bytes in hex in memory order, least significant first. */
	String toReversedHex() {
		return formatHex(Long.reverseBytes(value) >>> 64 - 8 * size(), size());
	}

	String toValueString() {
		if (type == 16) return Float.toString(Float.intBitsToFloat((int) value));
		if (type == 64) return Double.toString(Double.longBitsToDouble(value));
		int shift = 64 - 8 * size();
		return Long.toString(value << shift >> shift);
	}

	/** The letter NumberParser reads as this type. */
	String typeSuffix() {
		return String.valueOf(SUFFIXES.charAt(Integer.numberOfTrailingZeros(type & 127)));
	}

	/** Size in bytes of the widest type of the mask. */
	static int sizeOf(int type) {
		return (type & 0x60) != 0 ? 8 : (type & 0x1c) != 0 ? 4 : (type & 2) != 0 ? 2 : 1;
	}

	/** Upper-case hex with at least two digits per byte of size. */
	static String formatHex(long value, int size) {
		return String.format(Locale.ROOT, "%0" + size * 2 + "X", value);
	}

	/** The choices of names, each with its count from counts when given. */
	static CountedText[] buildEntries(SparseArray<Object> names, SparseIntArray counts) {
		CountedText[] items = new CountedText[names.size()];
		for (int i = 0; i < items.length; i++) {
			int key = names.keyAt(i);
			String label = String.valueOf(names.valueAt(i));
			items[i] = new CountedText(counts == null ? label : label + " (" + counts.get(key) + ')', key);
		}
		return items;
	}

	/** The text as the bits a value of the type holds in memory at the address; throws when it is no such value. */
	static long parseValue(long address, String text, int type) {
		ParsedValue pv = NumberParser.parse(null, text, type, true);
		double d = pv.isDouble ? Double.longBitsToDouble(pv.value) : pv.value;
		if (type == 16) return Float.floatToRawIntBits((float) d) & 0xffffffffL;
		if (type == 64) return Double.doubleToRawLongBits(d);
		return type == 8 ? pv.value ^ address : pv.value;
	}

	/** The search value of the text; pv gets the types it can be and whether it is a double. */
	static long parsePacked(ParsedValue pv, String text, int types) {
		return NumberParser.parse(pv, text, types, true).value;
	}

	/**
	 * Drops the types of flags that cannot hold the value: integer types it does not fit (signed
	 * or unsigned), float and double for integers they cannot hold exactly, float for doubles out
	 * of its range. When none can, flags stay as they are.
	 */
	static int maskRedundantFlags(int flags, long value, boolean isDouble) {
		int keep = 0;
		double d = Double.longBitsToDouble(value);
		for (int t = 1; t < 128; t <<= 1) {
			int bits = 8 * sizeOf(t);
			boolean fits = isDouble ? t == 64 || t == 16 && Math.abs(d) <= Float.MAX_VALUE
					: t == 16 ? Math.abs(value) <= 1 << 24
					: t == 64 ? Math.abs(value) <= 1L << 53
					: bits == 64 || value >= -(1L << bits - 1) && value < 1L << bits;
			if ((flags & t) != 0 && fits) keep |= t;
		}
		return keep == 0 ? flags : keep | flags & ~127;
	}

	/** Names of the sign modes, by their bit. */
	static SparseArray<String> getExtendedNames() {
		SparseArray<String> names = new SparseArray<String>();
		for (int i = 0; i < SIGNS.length; i++) names.put(1 << 29 - i, SIGNS[i]);
		return names;
	}
}
