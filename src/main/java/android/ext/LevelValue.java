package android.ext;

/**
 * A saved-list entry as the list dialogs edit it: its address and type flags (type is the same
 * flags). It is the SearchItem entry, whose key and level it sets when made.
 */
class LevelValue extends SearchItem {
	long address;
	int flags;
	int type;

	LevelValue(BaseValue base) {
		super(base.address, base.value, base.type, null, false, (byte) 0, 0, 0);
		address = base.address;
		flags = type = base.type;
	}

	int getSize() {
		return PackedValue.sizeOf(flags);
	}

	boolean hasFlags() {
		return (flags & 127) != 0;
	}

	LevelValue copy() {
		try {
			return (LevelValue) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
