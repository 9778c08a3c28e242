package android.ext;

/** Out-parameter of {@link SlotTable#find}: whether the address was found, and its value. */
class LookupResult {
	boolean found;
	long value;
}
