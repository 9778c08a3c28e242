package android.ext;

import java.util.HashSet;

/**
 * Stand-in for the privileged memory helper (the daemon behind MainService.engine), which this
 * machine cannot run. It answers the calls the app makes of that helper by really searching,
 * reading and writing the bytes of a TargetProcess, and keeps one result set per channel (the
 * byte the calls pass, 0 for the main search).
 *
 * Value types are the bits 1 byte, 2 word, 4 dword, 8 xor dword (stored as value ^ address),
 * 16 float, 32 qword and 64 double (as PackedValue has them). Flags above them: EQUAL, NOT_EQUAL,
 * LARGER (or equal), SMALLER (or equal), FUZZY (within 1), RANGE (between two values) and ORDERED
 * (group terms in their order). The last long of a search is the most results to keep, 0 for all.
 */
class MemoryEngine {
    static final int EQUAL = 1 << 29, NOT_EQUAL = 1 << 28, LARGER = 1 << 27, SMALLER = 1 << 26, FUZZY = 1 << 25,
            RANGE = 1 << 23, ORDERED = 1 << 22;

    /** A search's test of one value of a type. */
    interface Test {
        boolean test(int type, long raw);
    }

    /** One channel's results: address, type and the value when last searched. */
    static final class Results {
        long[] address = new long[64];
        int[] type = new int[64];
        long[] last = new long[64];
        int count;

        void add(long a, int t, long v) {
            if (count == address.length) {
                address = java.util.Arrays.copyOf(address, count * 2);
                type = java.util.Arrays.copyOf(type, count * 2);
                last = java.util.Arrays.copyOf(last, count * 2);
            }
            address[count] = a;
            type[count] = t;
            last[count++] = v;
        }
    }

    final TargetProcess process;
    private final Results[] sets = new Results[256];

    MemoryEngine(TargetProcess process) {
        this.process = process;
    }

    static int sizeOf(int type) {
        return type == 1 ? 1 : type == 2 ? 2 : type >= 32 ? 8 : 4;
    }

    /** Compares two values of the type: floats as floats, integers sign-extended to the type's size. */
    private static int compare(int type, long x, long y) {
        if (type == 16) return Float.compare(Float.intBitsToFloat((int) x), Float.intBitsToFloat((int) y));
        if (type == 64) return Double.compare(Double.longBitsToDouble(x), Double.longBitsToDouble(y));
        int shift = 64 - 8 * sizeOf(type);
        return Long.compare(x << shift >> shift, y << shift >> shift);
    }

    /**
     * A search value as the bits of the type. The app passes an integer while the search's type
     * mask holds an integer type (PackedValue.INTEGER_TYPES), and a double's bits while it holds
     * only float and double.
     */
    static long toType(int type, long value, int mask) {
        boolean isDouble = (mask & PackedValue.INTEGER_TYPES) == 0;
        double d = isDouble ? Double.longBitsToDouble(value) : value;
        if (type == 16) return Float.floatToRawIntBits((float) d) & 0xffffffffL;
        if (type == 64) return Double.doubleToRawLongBits(d);
        return isDouble ? (long) d : value;
    }

    /** Whether raw (a value of the type) matches lo (and hi for RANGE, also of the type) by the mode. */
    static boolean matches(int type, long raw, int mode, long lo, long hi) {
        if ((mode & RANGE) != 0) {
            boolean in = compare(type, raw, lo) >= 0 && compare(type, raw, hi) <= 0;
            return (mode & NOT_EQUAL) != 0 ? !in : in;
        }
        if ((mode & FUZZY) != 0 && (type == 16 || type == 64)) {
            double x = type == 16 ? Float.intBitsToFloat((int) raw) : Double.longBitsToDouble(raw);
            double y = type == 16 ? Float.intBitsToFloat((int) lo) : Double.longBitsToDouble(lo);
            return Math.abs(x - y) < 1;
        }
        int c = compare(type, raw, lo);
        return (mode & NOT_EQUAL) != 0 ? c != 0 : (mode & LARGER) != 0 ? c >= 0 : (mode & SMALLER) != 0 ? c <= 0 : c == 0;
    }

    Results results(byte ch) {
        Results r = sets[ch & 0xff];
        return r != null ? r : (sets[ch & 0xff] = new Results());
    }

    /** Current value of the type at address; xor dwords come back decoded. */
    long read(long address, int type) {
        long raw = process.read(address, sizeOf(type));
        return type == 8 ? raw ^ (address & 0xffffffffL) : raw;
    }

    /** Writes the value as the type at address; false when the address is not mapped. */
    boolean write(long address, int type, long value) {
        return process.write(address, sizeOf(type), type == 8 ? value ^ address : value);
    }

    boolean isAvailable() {
        return process != null;
    }

    void clear(byte ch) {
        sets[ch & 0xff] = null;
    }

    void reset(byte ch) {
        clear(ch);
    }

    void resetResults(byte ch) {
        clear(ch);
    }

    /** Drops the results i whose gone[i] is set. */
    void remove(byte ch, boolean[] gone) {
        Results old = results(ch), now = new Results();
        for (int i = 0; i < old.count; i++) {
            if (i >= gone.length || !gone[i]) now.add(old.address[i], old.type[i], old.last[i]);
        }
        sets[ch & 0xff] = now;
    }

    /** OR of the types of the channel's results. */
    int types(byte ch) {
        Results r = results(ch);
        int t = 0;
        for (int i = 0; i < r.count; i++) t |= r.type[i];
        return t;
    }

    /**
     * Values of the types against the integers min and max by the sign in flags, as send has it:
     * EQUAL between them, NOT_EQUAL outside them, LARGER at least min, SMALLER at most max.
     */
    void search(byte ch, long min, long max, int flags, long start, long end, long maxResults) {
        // The limits are integers whatever the types; an integer type's value is compared whole.
        int sign = flags & (NOT_EQUAL | LARGER | SMALLER);
        long lo = sign == SMALLER ? Long.MIN_VALUE : min, hi = sign == LARGER ? Long.MAX_VALUE : max;
        scan(ch, flags & 0x7f, start, end, maxResults, (t, raw) -> {
            int shift = 64 - 8 * sizeOf(t);
            boolean in = t == 16 || t == 64 ? matches(t, raw, RANGE, toType(t, lo, 4), toType(t, hi, 4))
                    : raw << shift >> shift >= lo && raw << shift >> shift <= hi;
            return in != (sign == NOT_EQUAL);
        });
    }

    /** Every value of the types in the address range: the start of an unknown-value search. */
    void send(byte ch, int types, long start, long end, long maxResults) {
        scan(ch, types, start, end, maxResults, (t, raw) -> true);
    }

    /** A number (or a range with RANGE in flags) compared with the sign mode. */
    void send(byte ch, long a, long b, int flags, int sign, int arg, long start, long end, long maxResults) {
        int mode = sign | flags & RANGE, mask = flags & 0x7f;
        scan(ch, mask, start, end, maxResults, (t, raw) -> matches(t, raw, mode, toType(t, a, mask), toType(t, b, mask)));
    }

    void searchNumber(byte ch, long value, int size, int flags, long start, long end, long maxResults) {
        int mode = flags & (EQUAL | NOT_EQUAL | LARGER | SMALLER | FUZZY), mask = flags & 0x7f;
        scan(ch, mask, start, end, maxResults, (t, raw) -> matches(t, raw, mode, toType(t, value, mask), 0));
    }

    void searchRange(byte ch, long min, long max, int size, int flags, long start, long end, long maxResults) {
        int mode = flags & NOT_EQUAL | RANGE, mask = flags & 0x7f;
        scan(ch, mask, start, end, maxResults, (t, raw) -> matches(t, raw, mode, toType(t, min, mask), toType(t, max, mask)));
    }

    /**
     * Refines the results by how each value changed since the last search: mode is the sign
     * constant shifted right by 16 (EQUAL unchanged, NOT_EQUAL changed, LARGER increased, SMALLER
     * decreased); only results of the type are kept.
     */
    void searchFuzzy(byte ch, short mode, int type, long start, long end, long maxResults) {
        Results old = results(ch), now = new Results();
        for (int i = 0; i < old.count; i++) {
            long a = old.address[i];
            if ((old.type[i] & type) == 0 || !inRange(a, start, end)) continue;
            long raw = read(a, old.type[i]);
            boolean same = (mode << 16 & (LARGER | SMALLER)) != 0 && raw == old.last[i]; // not increased nor decreased
            if (!same && matches(old.type[i], raw, mode << 16, old.last[i], 0) && (maxResults <= 0 || now.count < maxResults)) {
                now.add(a, old.type[i], raw);
            }
        }
        sets[ch & 0xff] = now;
    }

    /** Byte strings: each matched byte (type 1) or word (type 2) becomes a result. */
    void searchBytes(byte ch, int type, byte[] value, long start, long end, long maxResults) {
        Results found = new Results();
        for (int r = 0; r < process.regions.length; r++) {
            byte[] mem = process.memory[r];
            long base = process.regions[r].start;
            for (int i = 0; i + value.length <= mem.length; i += type) {
                if (!inRange(base + i, start, end)) continue;
                int k = 0;
                while (k < value.length && mem[i + k] == value[k]) k++;
                if (k < value.length) continue;
                for (k = 0; k + type <= value.length; k += type) found.add(base + i + k, type, read(base + i + k, type));
            }
        }
        keep(ch, found, maxResults);
    }

    /**
     * Group search: terms that all match within limit bytes of the first; in their order when masks
     * has ORDERED. A term's flags hold its types, and a sign mode when it is a range min..max;
     * without one the term is the value min. NOT_EQUAL in masks makes each term match where it does not.
     */
    void searchGroup(byte ch, int masks, int limit, int[] types, long[] mins, long[] maxs, long start, long end, long maxResults) {
        boolean not = (masks & NOT_EQUAL) != 0;
        Results found = new Results();
        long[] at = new long[types.length];
        int[] type = new int[types.length];
        for (int r = 0; r < process.regions.length; r++) {
            MemoryRegion g = process.regions[r];
            for (long a = g.start; a < g.end; a++) {
                if (!inRange(a, start, end) || (type[0] = termAt(a, types[0], not, mins[0], maxs[0], g)) == 0) continue;
                at[0] = a;
                int j = 1;
                for (; j < types.length; j++) {
                    long from = (masks & ORDERED) != 0 ? at[j - 1] + 1 : Math.max(g.start, a - limit + 1);
                    at[j] = -1;
                    for (long b = from; b < a + limit && b < g.end && at[j] < 0; b++) {
                        if (!contains(at, j, b) && (type[j] = termAt(b, types[j], not, mins[j], maxs[j], g)) != 0) at[j] = b;
                    }
                    if (at[j] < 0) break;
                }
                if (j < types.length) continue;
                for (j = 0; j < types.length; j++) found.add(at[j], type[j], read(at[j], type[j]));
            }
        }
        keep(ch, found, maxResults);
    }

    /** The widest of the term's types whose value at a matches the term, or 0. */
    private int termAt(long a, int flags, boolean not, long min, long max, MemoryRegion g) {
        int mode = (flags & (EQUAL | NOT_EQUAL)) != 0 ? flags & NOT_EQUAL | RANGE : EQUAL;
        for (int t = 64; t > 0; t >>= 1) {
            int size = sizeOf(t);
            if ((flags & t) != 0 && a % Math.min(size, 4) == 0 && a + size <= g.end
                    && matches(t, read(a, t), mode, toType(t, min, flags), toType(t, max, flags)) != not) return t;
        }
        return 0;
    }

    private static boolean contains(long[] at, int n, long a) {
        for (int i = 0; i < n; i++) if (at[i] == a) return true;
        return false;
    }

    private static boolean inRange(long a, long start, long end) {
        return Long.compareUnsigned(a, start) >= 0 && (end == 0 || Long.compareUnsigned(a, end) <= 0);
    }

    /** Scans every aligned value of the types; refines the channel's results when it has some. */
    private void scan(byte ch, int types, long start, long end, long maxResults, Test test) {
        Results found = new Results();
        for (int r = 0; r < process.regions.length; r++) {
            MemoryRegion g = process.regions[r];
            for (long a = g.start; a < g.end; a++) {
                if (!inRange(a, start, end)) continue;
                for (int t = 1; t <= 64; t <<= 1) {
                    int size = sizeOf(t);
                    if ((types & t) == 0 || a % Math.min(size, 4) != 0 || a + size > g.end) continue;
                    long raw = read(a, t);
                    if (test.test(t, raw)) found.add(a, t, raw);
                }
            }
        }
        keep(ch, found, maxResults);
    }

    /** The found results (once each) become the channel's, kept only where it already had results. */
    private void keep(byte ch, Results found, long maxResults) {
        Results old = results(ch), now = new Results();
        HashSet<Long> before = new HashSet<>(), seen = new HashSet<>();
        for (int i = 0; i < old.count; i++) before.add(old.address[i] << 7 | old.type[i]);
        for (int i = 0; i < found.count && (maxResults <= 0 || now.count < maxResults); i++) {
            long key = found.address[i] << 7 | found.type[i];
            if ((old.count == 0 || before.contains(key)) && seen.add(key)) {
                now.add(found.address[i], found.type[i], found.last[i]);
            }
        }
        sets[ch & 0xff] = now;
    }
}
