package android.ext;

import android.util.SparseArray;

/** A value of one type at an address, as the memory editor and the result lists give them; and type helpers. */
class BaseValue {
	long address;
	long value;
	int type;

	BaseValue(long address, long value, int type) {
		this.address = address;
		this.value = value;
		this.type = type;
	}

	/** True when the address is a multiple of the type's alignment. */
	boolean isAligned() {
		return (address & getShortWidth(type) - 1) == 0;
	}

	/** The names of the types of the mask, keyed by type. */
	static SparseArray<Object> typeNames(int types) {
		SparseArray<Object> names = new SparseArray<>();
		for (int i = 0; i < PackedValue.NAMES.length; i++) {
			if ((types >> i & 1) != 0) names.put(1 << i, PackedValue.NAMES[i]);
		}
		return names;
	}

	/** The types of the mask, and 127 ("each item keeps its type") when withAll is set. */
	static SparseArray<Object> getSetFor(int types, boolean withAll) {
		SparseArray<Object> names = typeNames(types);
		if (withAll) names.put(127, "Auto");
		return names;
	}

	/** The widest of dword, word and byte the address is aligned for; byte unless aligned is set. */
	static int getFlagsOf(long address, boolean aligned) {
		return !aligned ? 1 : (address & 3) == 0 ? 4 : (address & 1) == 0 ? 2 : 1;
	}

	/** Alignment of the type in bytes: its size, at most 4. */
	static int getShortWidth(int type) {
		return Math.min(PackedValue.sizeOf(type), 4);
	}
}
