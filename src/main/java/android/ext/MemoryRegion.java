package android.ext;

/**
 * One mapping of the target's memory map: start and end address, the region type bit
 * (the values RegionList.setItems names), the access flags and the mapped file's name.
 */
class MemoryRegion {
    final long start;
    final long end;
    final int type;
    private final String flags;
    private final String label;

    MemoryRegion(long start, long size, int type, String flags, String label) {
        this.start = start;
        this.end = start + size;
        this.type = type;
        this.flags = flags;
        this.label = label;
    }

    /** Access flags as the memory map shows them, such as "rw-p". */
    String describeFlags() {
        return flags;
    }

    /** Name of the mapped file or area, "" for an anonymous mapping. */
    String getFullLabel() {
        return label;
    }
}
