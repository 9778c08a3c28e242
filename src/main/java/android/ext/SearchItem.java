package android.ext;

import java.util.Locale;

/**
 * An entry of the saved list as list files keep it: address (key), value, type flags (level), name,
 * whether it is frozen, the freeze kind and the freeze bounds. LevelValue is the same entry as the
 * list dialogs edit it.
 */
class SearchItem implements Cloneable {
	long key;
	long value;
	int level;
	String name;
	boolean frozen;
	byte kind;
	long freezeFrom;
	long freezeTo;

	SearchItem(long key, long value, int level, String name, boolean frozen, byte kind, long freezeFrom, long freezeTo) {
		this.key = key;
		this.value = value;
		this.level = level;
		this.name = name;
		this.frozen = frozen;
		this.kind = kind;
		this.freezeFrom = freezeFrom;
		this.freezeTo = freezeTo;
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
		v.value = value;
		v.type = Integer.lowestOneBit(level & 127);
		return v.toValueString();
	}

	/** The type's name, marked when the value is frozen. */
	String getExtra() {
		String type = (level & 127) == 0 ? "" : PackedValue.NAMES[Integer.numberOfTrailingZeros(level)];
		return frozen ? type + " *" : type;
	}

	/** Keeps only address, type and name: the value and the freeze are read again from the target. */
	void reset() {
		value = freezeFrom = freezeTo = 0;
		frozen = false;
		kind = 0;
	}
}
