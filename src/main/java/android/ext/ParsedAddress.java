package android.ext;

/** A search value with a size in bytes: the value's text and the size. */
class ParsedAddress {
	String address;
	int size;
}
