package android.ext;

/** A parsed value range "a~b": its lower and upper bound, value types and sign mode. */
class Stats {
	long low;
	long high;
	int types;
	int sign;
}
