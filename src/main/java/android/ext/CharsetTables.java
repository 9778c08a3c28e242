package android.ext;

/** Digit table and byte dump used by the byte-format exports. */
class CharsetTables {
	static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Appends bytes[from..to) as space-separated tokens: runs of printable ASCII as 'text' when
	 * {@code text} is set, runs of printable UTF-16LE characters as "text" when {@code wide} is set,
	 * and every other byte as two digits of {@code digits} (HEX_DIGITS when null).
	 */
	static void appendDump(StringBuilder out, int from, byte[] bytes, int to, boolean text, boolean wide, char[] digits) {
		if (digits == null) digits = HEX_DIGITS;
		for (int i = from; i < to; ) {
			if (i > from) out.append(' ');
			int run = 0;
			if (wide) {
				while (i + run + 1 < to && isPrintable(bytes[i + run]) && bytes[i + run + 1] == 0) run += 2;
				if (run > 2) {
					out.append('"');
					for (int j = i; j < i + run; j += 2) out.append((char) bytes[j]);
					out.append('"');
					i += run;
					continue;
				}
				run = 0;
			}
			if (text) {
				while (i + run < to && isPrintable(bytes[i + run])) run++;
				if (run > 1) {
					out.append('\'').append(new String(bytes, i, run, java.nio.charset.StandardCharsets.US_ASCII)).append('\'');
					i += run;
					continue;
				}
			}
			out.append(digits[(bytes[i] & 0xf0) >> 4]).append(digits[bytes[i] & 0xf]);
			i++;
		}
	}

	private static boolean isPrintable(byte b) {
		return b >= 0x20 && b < 0x7f && b != '\'' && b != '"';
	}
}
