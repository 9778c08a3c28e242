package android.ext;

/** Options of the fuzzy search: useFloat compares float values instead of dwords. */
class SearchOptions {
	boolean useFloat;
}
