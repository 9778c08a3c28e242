package android.ext;

/**
 * A number parsed by NumberParser: its value, the value types the text can stand for, and
 * isDouble, which tells that value holds the raw bits of a double rather than an integer (see
 * PackedValue for the types).
 */
class ParsedValue {
	long value;
	int flags;
	boolean isDouble;
}
