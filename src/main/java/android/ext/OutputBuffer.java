package android.ext;

/**
 * Bytes gathered for a byte-format export: the address of the last byte written (0 while empty),
 * the bytes and how many are used. Room for the 100 items of at most 8 bytes that an export takes.
 */
class OutputBuffer {
	long address;
	final byte[] bytes = new byte[800];
	int count;
}
