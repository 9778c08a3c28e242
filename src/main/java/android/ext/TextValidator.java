package android.ext;

/** Number parsing under the name QuantityDialog uses; NumberParser.parseHex does the work. */
class TextValidator {
	static long parseLong(String text, int radix) {
		return NumberParser.parseHex(text, radix);
	}
}
