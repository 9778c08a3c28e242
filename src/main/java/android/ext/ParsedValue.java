package android.ext;

/** The number NumberParser.parse(String) gives: a StateSnapshot whose value is its totalSize. */
class ParsedValue extends StateSnapshot {
	long value;
}
