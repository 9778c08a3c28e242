package android.ext;

/**
 * Formats the coprocessor instructions (CDP, MCR, MRC, MCRR, MRRC, LDC, STC and their "2"
 * forms) in their generic form, before ThumbFormatter's own table. Returns null for any other
 * word. With thumb false the word is read in the ARM encoding, with its condition in bits 28-31.
 */
class InstructionMatcher {
    static String formatInstruction(OperandCodec codec, long address, int insn, boolean thumb) {
        if (thumb && (insn & 0xe0000000) != 0xe0000000 || (insn & 0x0c000000) != 0x0c000000
                || (insn & 0x0f000000) == 0x0f000000) {
            return null;
        }
        int top = insn >>> 28;
        String suffix = thumb ? ((top & 1) != 0 ? "2" : "") : top == 15 ? "2" : top == 14 ? "" : OperandCodec.CONDITION_NAMES[top];
        String[] r = OperandCodec.REGISTER_NAMES;
        String head = "\t p" + (insn >> 8 & 15) + ", ";
        int crd = insn >> 12 & 15;
        int crn = insn >> 16 & 15;
        int crm = insn & 15;
        boolean load = (insn & 0x100000) != 0;
        if ((insn & 0x02000000) != 0) {
            if ((insn & 0x10) == 0) {
                return "CDP" + suffix + head + "#" + (insn >> 20 & 15) + ", c" + crd + ", c" + crn + ", c" + crm + ", #" + (insn >> 5 & 7);
            }
            return (load ? "MRC" : "MCR") + suffix + head + "#" + (insn >> 21 & 7) + ", " + r[crd] + ", c" + crn + ", c" + crm + ", #" + (insn >> 5 & 7);
        }
        // P, U and W all clear: the 64-bit transfers, or undefined without bit 22
        if ((insn & 0x01a00000) == 0) {
            if ((insn & 0x400000) == 0) {
                return null;
            }
            return (load ? "MRRC" : "MCRR") + suffix + head + "#" + (insn >> 4 & 15) + ", " + r[crd] + ", " + r[crn] + ", c" + crm;
        }
        StringBuilder sb = new StringBuilder(load ? "LDC" : "STC").append(suffix);
        if ((insn & 0x400000) != 0) {
            sb.append('L');
        }
        sb.append(head).append('c').append(crd).append(", [").append(r[crn]);
        char sign = (insn & 0x800000) != 0 ? '+' : '-';
        if ((insn & 0x1000000) != 0) {
            sb.append(", #").append(sign).append((insn & 0xff) * 4).append(']');
            if ((insn & 0x200000) != 0) {
                sb.append('!');
            }
        } else if ((insn & 0x200000) != 0) {
            sb.append("], #").append(sign).append((insn & 0xff) * 4);
        } else {
            sb.append("], {").append(insn & 0xff).append('}');
        }
        return sb.toString();
    }
}
