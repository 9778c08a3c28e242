package android.ext;

/**
 * A number parsed by NumberParser: totalSize holds its value, flags the value types the text can
 * stand for, and enabled tells that totalSize holds the raw bits of a double rather than an
 * integer (see PackedValue for the types).
 */
class StateSnapshot {
	long totalSize;
	int flags;
	boolean enabled;
}
