package android.ext;

/**
 * Formats the Advanced SIMD instructions of three registers of one length that are integer or
 * logic operations (VADD, VSUB, VTST, VCEQ, VMUL, VMAX, VMIN, VAND, VBIC, VORR, VORN, VEOR, VBSL,
 * VBIT, VBIF), tried after InstructionMatcher. Returns null for any other word. With thumb false
 * the word is read in the ARM encoding.
 */
class FormatMatcher {
    /** By A:B (bits 8-11 and 4): the name for U clear, then for U set; a trailing '.' takes the size. */
    private static final String[][] NAMES = { null, null, null,
            { "VAND", "VBIC", "VORR", "VORN", "VEOR", "VBSL", "VBIT", "VBIF" },
            null, null, null, null, null, null, null, null,
            { "VMAX.S", "VMAX.U" }, { "VMIN.S", "VMIN.U" }, null, null,
            { "VADD.I", "VSUB.I" }, { "VTST.", "VCEQ.I" }, null, { "VMUL.I", "VMUL.P" } };

    static String formatInstruction(OperandCodec codec, long address, int insn, boolean thumb) {
        if ((insn & (thumb ? 0xef800000 : 0xfe800000)) != (thumb ? 0xef000000 : 0xf2000000)) {
            return null;
        }
        int u = (insn & (thumb ? 0x10000000 : 0x01000000)) != 0 ? 1 : 0;
        int size = insn >> 20 & 3;
        int op = (insn >> 7 & 0x1e) | insn >> 4 & 1;
        String[] names = op < NAMES.length ? NAMES[op] : null;
        if (names == null) {
            return null;
        }
        String name;
        if (op == 3) {
            name = names[u * 4 + size];
        } else if (size == 3 && op != 16 || op == 19 && u == 1 && size != 0) {
            return null;
        } else {
            name = names[u] + (8 << size);
        }
        boolean quad = (insn & 0x40) != 0;
        return name + "\t " + register(quad, (insn >> 18 & 0x10) | insn >> 12 & 15) + ", "
                + register(quad, (insn >> 3 & 0x10) | insn >> 16 & 15) + ", "
                + register(quad, (insn >> 1 & 0x10) | insn & 15);
    }

    private static String register(boolean quad, int number) {
        return quad ? "Q" + (number >> 1) : "D" + number;
    }
}
