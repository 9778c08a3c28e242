package android.ext;

/**
 * A parsed group search: per term its value or lower bound (starts), its upper bound or 0 (ends)
 * and its types and sign mode (flags), and the span in bytes the terms must lie in (limit).
 */
class RangeSpec {
	final long[] starts;
	final long[] ends;
	final int[] flags;
	int limit;

	RangeSpec(int terms) {
		starts = new long[terms];
		ends = new long[terms];
		flags = new int[terms];
	}
}
