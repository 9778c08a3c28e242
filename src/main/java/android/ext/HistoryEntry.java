package android.ext;

/** One recorded input: its value, its data type (name) and an id kept when it is added again. */
class HistoryEntry {
    final String value;
    final int name;
    String id;

    HistoryEntry(String value, int dataType, String id) {
        this.value = value;
        this.name = dataType;
        this.id = id;
    }

    /** The same value of the same type is the same entry, whatever its id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof HistoryEntry && ((HistoryEntry) o).name == name && ((HistoryEntry) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + name;
    }
}
