package android.ext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OfflineThumbTest {
    private static String format(int insn) {
        return ThumbFormatter.formatInstruction(new OperandCodec(), 0x1000, insn);
    }

    // Expected texts are the table's formats filled in from the ARM Thumb-2 encodings by hand.
    @Test
    public void literalTableFormatsThumb2Words() {
        // MUL T2: FB0n F d 0 m
        assertEquals("MUL.W\t R3, R4, R5", format(0xFB04F305));
        // LDM T2 with W set; R4-R7 collapse into a range, LR follows
        assertEquals("LDMIA.W\t R1!, {R4-R7,LR}", format(0xE8B140F0));
        // SXTH T2 without rotation
        assertEquals("SXTH.W\t R1, R4", format(0xFA0FF184));
        // ADD T3, modified immediate: 0x4FF rotates 0xFF to 0x7F800000, then the (hidden
        // separator and) hex note; 0x3FF repeats 0xFF in all four bytes
        assertEquals("ADD.W\t R0, R1, #21390950407F800000", format(0xF10140FF));
        assertEquals("ADD.W\t R12, R1, #-1", format(0xF1013CFF));
        // B<c> T3 with offset 0 and BL with imm11 2: targets are PC (address + 4) + imm32
        assertEquals("BNE.W\t 0x1004 (+4)", format(0xF0408000));
        assertEquals("BL.W\t 0x1008 (+8)", format(0xF000F802));
    }

    @Test
    public void matchersComeFirstAndAnUndefinedWordFallsToTheLastEntry() {
        assertEquals("MCR\t p15, #0, R0, c7, c5, #4", format(0xEE070F95));
        assertEquals("VADD.I32\t D0, D1, D2", format(0xEF210802));
        assertEquals("VADD.I32\t Q0, Q1, Q2", format(0xEF220844));
        assertEquals("\t \t ; <UNDEFINED> instruction: FFFFFFFF.W", format(0xFFFFFFFF));
    }
}
