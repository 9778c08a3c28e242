package android.ext;

import java.util.Locale;

/**
 * An entry of the saved list as list files keep it: address (key), value (secondKey), type flags
 * (level), name, whether it is frozen (flagged), the freeze kind and the freeze bounds (first,
 * second). LevelValue is the same entry as the list dialogs edit it.
 */
class SearchItem implements Cloneable {
	long key;
	long secondKey;
	int level;
	String name;
	boolean flagged;
	byte kind;
	long first;
	long second;

	SearchItem(long key, long secondKey, int level, String name, boolean flagged, byte kind, long first, long second) {
		this.key = key;
		this.secondKey = secondKey;
		this.level = level;
		this.name = name;
		this.flagged = flagged;
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	String getName() {
		return name == null ? "" : name;
	}

	/** The address in hex. */
	String getLabel() {
		return Long.toHexString(key).toUpperCase(Locale.ROOT);
	}

	/** The value as its type shows it. */
	String getValue() {
		PackedValue v = new PackedValue();
		v.value = secondKey;
		v.type = Integer.lowestOneBit(level & 127);
		return v.toValueString();
	}

	/** The type's name, marked when the value is frozen. */
	String getExtra() {
		String type = (level & 127) == 0 ? "" : PackedValue.NAMES[Integer.numberOfTrailingZeros(level)];
		return flagged ? type + " *" : type;
	}

	/** Keeps only address, type and name: the value and the freeze are read again from the target. */
	void reset() {
		secondKey = first = second = 0;
		flagged = false;
		kind = 0;
	}
}
