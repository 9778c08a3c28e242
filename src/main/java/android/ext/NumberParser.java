package android.ext;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the numbers and byte strings of the search input.
 *
 * Numbers: decimal, hex with "0x" before or 'h' after, the hex of the bytes in memory order with
 * 'r' after ("78563412r" is 0x12345678), fractions and exponents, a sign, and a last letter of
 * PackedValue.SUFFIXES that limits the value types ("1.5F" is a float).
 *
 * Byte strings: ":text" (UTF-8), ";text" (UTF-16LE), "h 1f a0" (hex bytes) and the dump form
 * "Q 'text' \"wide\" 1f" that ItemExportDialog writes.
 */
class NumberParser {
	/** The integer. */
	static ParsedValue parse(String text) {
		return parse(null, text, PackedValue.INTEGER_TYPES, false);
	}

	/**
	 * Parses the text as a value of the types (a mask), into pv or a new ParsedValue. An integer
	 * keeps the types and is stored as the bits of a double when they hold only float and double; a
	 * fraction keeps float and double. Empty text is 0 unless strict. Throws when the text is no
	 * number or no type is left.
	 */
	static ParsedValue parse(ParsedValue pv, String text, int types, boolean strict) {
		if (pv == null) pv = new ParsedValue();
		String s = text.trim();
		types &= 127;
		int n = s.length();
		boolean hexPrefix = s.matches("[-+]?0[xX].*");
		int suffix = n > 1 && !hexPrefix ? PackedValue.SUFFIXES.indexOf(s.charAt(n - 1)) : -1;
		if (suffix >= 0) {
			types &= 1 << suffix;
			s = s.substring(0, --n);
		}
		pv.isDouble = false;
		pv.value = 0;
		pv.flags = types;
		if (n == 0) {
			if (strict) throw error(text);
			return pv;
		}
		boolean negative = s.charAt(0) == '-';
		String body = negative || s.charAt(0) == '+' ? s.substring(1) : s;
		char last = body.isEmpty() ? ' ' : Character.toLowerCase(body.charAt(body.length() - 1));
		String digits = body.isEmpty() ? "" : body.substring(0, body.length() - 1);
		long value;
		try {
			if (hexPrefix) {
				value = Long.parseUnsignedLong(body.substring(2), 16);
			} else if (last == 'h') {
				value = Long.parseUnsignedLong(digits, 16);
			} else if (last == 'r' && digits.matches("[0-9a-fA-F]{1,16}")) {
				value = 0;
				if ((digits.length() & 1) != 0) digits = "0" + digits;
				for (int i = digits.length() - 2; i >= 0; i -= 2) value = value << 8 | Integer.parseInt(digits.substring(i, i + 2), 16);
			} else if (body.matches("\\d+")) {
				value = Long.parseUnsignedLong(body);
			} else if (body.matches("(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
				double d = Double.parseDouble(body);
				pv.value = Double.doubleToRawLongBits(negative ? -d : d);
				pv.isDouble = true;
				pv.flags = types & PackedValue.FLOAT_TYPES;
				if (pv.flags == 0) throw error(text);
				return pv;
			} else {
				throw error(text);
			}
		} catch (NumberFormatException e) {
			throw error(text);
		}
		if (negative) value = -value;
		if (types == 0) throw error(text);
		if ((types & PackedValue.INTEGER_TYPES) == 0) {
			pv.isDouble = true;
			value = Double.doubleToRawLongBits(value);
		}
		pv.value = value;
		return pv;
	}

	/** A whole number in the radix, with an optional sign (and "0x" in radix 16). */
	static long parseLong(String text, int radix) {
		String s = text.trim();
		boolean negative = s.startsWith("-");
		if (negative) s = s.substring(1);
		if (radix == 16 && s.matches("0[xX].*")) s = s.substring(2);
		try {
			long value = Long.parseUnsignedLong(s, radix);
			return negative ? -value : value;
		} catch (NumberFormatException e) {
			throw error(text);
		}
	}

	static NumberFormatException error(String text) {
		return new NumberFormatException(Tools.format(StringResolver.getText(R.string.bad_number), text));
	}

	static boolean isByteString(String text) {
		return text.length() > 1 && ":;hQ".indexOf(text.charAt(0)) >= 0;
	}

	/** The number of group separators ';'. */
	static int countSeparators(String text) {
		int count = 0;
		for (int i = text.indexOf(';'); i >= 0; i = text.indexOf(';', i + 1)) count++;
		return count;
	}

	/** The bytes of a byte string (see the class comment). */
	static byte[] toBytes(CharSequence text) {
		String s = text.toString();
		char kind = s.charAt(0);
		if (kind == ':' || kind == ';') return s.substring(1).getBytes(charset(kind == ';'));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1, n = s.length(); i < n; ) {
			char c = s.charAt(i);
			int end = c == '\'' || c == '"' ? s.indexOf(c, i + 1) : Math.min(i + 2, n);
			if (end < 0) throw error(s);
			if (c == ' ') {
				i++;
			} else if (end > i + 1 && (c == '\'' || c == '"')) {
				byte[] part = s.substring(i + 1, end).getBytes(charset(c == '"'));
				out.write(part, 0, part.length);
				i = end + 1;
			} else {
				out.write((int) parseLong(s.substring(i, end), 16));
				i = end;
			}
		}
		if (out.size() == 0) throw error(s);
		return out.toByteArray();
	}

	/** UTF-16LE for wide text, UTF-8 otherwise. */
	static Charset charset(boolean wide) {
		return wide ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_8;
	}
}
