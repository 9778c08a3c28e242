package android.ext;

/**
 * Operand helpers for ThumbFormatter: reading format strings, bit fields of an instruction, and
 * the names of registers, conditions and banked registers.
 */
class OperandCodec {
    /** Register names by number. */
    static final String[] REGISTER_NAMES = { "R0", "R1", "R2", "R3", "R4", "R5", "R6", "R7", "R8", "R9", "R10",
            "R11", "R12", "SP", "LR", "PC" };
    /** Condition names by their 4-bit code. */
    static final String[] CONDITION_NAMES = { "EQ", "NE", "CS", "CC", "MI", "PL", "VS", "VC", "HI", "LS", "GE",
            "LT", "GT", "LE", "AL", "NV" };
    private static final String[] BANKED_MODES = { "irq", "svc", "abt", "und", null, null, "mon", "hyp" };

    /** The value of the last field read by readBitField, and its width in bits. */
    int fieldValue;
    int fieldWidth;

    static char charOrZero(String format, int length, int pos) {
        return pos >= 0 && pos < length ? format.charAt(pos) : 0;
    }

    static void appendIfNotNul(StringBuilder sb, char c) {
        if (c != 0) {
            sb.append(c);
        }
    }

    /**
     * Reads a bit range at pos, "16-19" or a single bit "20", takes those bits of insn into
     * codec.fieldValue and their count into codec.fieldWidth, and returns the position after the
     * range (the modifier).
     */
    static int readBitField(String format, int length, int pos, int insn, OperandCodec codec) {
        int low = 0;
        while (Character.isDigit(charOrZero(format, length, pos))) {
            low = low * 10 + format.charAt(pos++) - '0';
        }
        int high = low;
        if (charOrZero(format, length, pos) == '-') {
            high = 0;
            while (Character.isDigit(charOrZero(format, length, ++pos))) {
                high = high * 10 + format.charAt(pos) - '0';
            }
        }
        codec.fieldWidth = high - low + 1;
        codec.fieldValue = (int) ((insn & 0xffffffffL) >>> low & (1L << codec.fieldWidth) - 1);
        return pos;
    }

    static void appendRegister(StringBuilder sb, int register) {
        sb.append(REGISTER_NAMES[register & 0xf]);
    }

    /** The target (address + offset) in hex, then the signed offset from address in decimal. */
    static void appendSignedOffset(StringBuilder sb, long address, long offset) {
        sb.append("0x").append(Long.toHexString(address + offset).toUpperCase(java.util.Locale.US))
                .append(" (").append(offset < 0 ? "" : "+").append(offset).append(')');
    }

    /**
     * The banked register of MRS/MSR (banked): value holds SYSm in bits 0-4 and R in bit 6. A
     * value without a name prints as a number.
     */
    static void appendBankedRegister(StringBuilder sb, int value) {
        int sysm = value & 0x1f;
        String mode = sysm < 16 ? (sysm < 8 ? "usr" : "fiq") : BANKED_MODES[(sysm - 16) >> 1];
        if ((value & 0x40) != 0) {
            if (mode != null && (sysm == 14 || sysm >= 16 && (sysm & 1) == 0)) {
                sb.append("SPSR_").append(mode);
                return;
            }
        } else if (mode != null && (sysm >= 16 || (sysm & 7) != 7)) {
            int r = sysm < 16 ? sysm & 7 : 6 - (sysm & 1);
            sb.append(r < 5 ? "R" + (r + 8) : r == 5 ? "SP" : sysm == 30 ? "ELR" : "LR").append('_').append(mode);
            return;
        }
        sb.append('#').append(value);
    }
}
