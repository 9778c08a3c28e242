package android.ext;

import java.util.Random;

/**
 * Stand-in for the target process that the privileged memory helper reads (not the real helper,
 * which this machine cannot run): a few memory regions whose bytes are held in Java, with the
 * region map that RegionList shows. The bytes are filled once from a fixed seed with small ints,
 * floats, zeros and noise, the way a game's heap looks; searches and writes work on them.
 */
class TargetProcess {
    final String packageName;
    final int pid;
    final MemoryRegion[] regions;
    final byte[][] memory;

    TargetProcess(String packageName, int pid) {
        this.packageName = packageName;
        this.pid = pid;
        regions = new MemoryRegion[] {
            new MemoryRegion(0x12c00000L, 0x2000, 2, "rw-p", "[anon:dalvik-main space]"),
            new MemoryRegion(0x5a000000L, 0x1000, 16384, "r-xp", "/data/app/" + packageName + "/lib/libtarget.so"),
            new MemoryRegion(0x7a000000L, 0x2000, 4, "rw-p", "[anon:libc_malloc]"),
            new MemoryRegion(0x7b000000L, 0x1000, 32, "rw-p", ""),
            new MemoryRegion(0x7ff0000000L, 0x1000, 64, "rw-p", "[stack]"),
        };
        memory = new byte[regions.length][];
        Random random = new Random(pid);
        for (int r = 0; r < regions.length; r++) {
            byte[] bytes = memory[r] = new byte[(int) (regions[r].end - regions[r].start)];
            for (int i = 0; i < bytes.length; i += 4) {
                int kind = random.nextInt(4);
                int word = kind == 0 ? random.nextInt(200) : kind == 1 ? Float.floatToIntBits(random.nextInt(400) / 4f)
                        : kind == 2 ? 0 : random.nextInt();
                for (int b = 0; b < 4; b++) bytes[i + b] = (byte) (word >> 8 * b);
            }
        }
    }

    /** Index of the region that holds size bytes at address, or -1. */
    int indexOf(long address, int size) {
        for (int r = 0; r < regions.length; r++) {
            if (address >= regions[r].start && address + size <= regions[r].end) return r;
        }
        return -1;
    }

    /** Reads size bytes little-endian; throws IllegalArgumentException outside the regions. */
    long read(long address, int size) {
        int r = indexOf(address, size);
        if (r < 0) throw new IllegalArgumentException("unmapped address " + Long.toHexString(address));
        int off = (int) (address - regions[r].start);
        long v = 0;
        for (int b = size - 1; b >= 0; b--) v = v << 8 | (memory[r][off + b] & 0xff);
        return v;
    }

    /** Writes the low size bytes of value little-endian; false outside the regions. */
    boolean write(long address, int size, long value) {
        int r = indexOf(address, size);
        if (r < 0) return false;
        int off = (int) (address - regions[r].start);
        for (int b = 0; b < size; b++) memory[r][off + b] = (byte) (value >> 8 * b);
        return true;
    }
}
