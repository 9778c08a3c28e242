package android.ext;

/** A parsed value range "a~b": lower bound (elapsed), upper bound (peak), value types (count) and sign mode (limit). */
class Stats {
	long elapsed;
	long peak;
	int count;
	int limit;
}
