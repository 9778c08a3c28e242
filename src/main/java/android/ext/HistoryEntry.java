package android.ext;

/** One recorded input: its value, its data type and an id kept when it is added again. */
class HistoryEntry {
    final String value;
    final int type;
    String id;

    HistoryEntry(String value, int dataType, String id) {
        this.value = value;
        this.type = dataType;
        this.id = id;
    }

    /** The same value of the same type is the same entry, whatever its id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof HistoryEntry && ((HistoryEntry) o).type == type && ((HistoryEntry) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + type;
    }
}
