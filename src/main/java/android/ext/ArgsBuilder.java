package android.ext;

import android.keys.StringDecoderH;
import android.lang.IntKeyDecoder;

import java.util.ArrayList;
import java.util.List;

public class ArgsBuilder {
    private final List parts = new ArrayList();

    public ArgsBuilder append(CharSequence arg) {
        this.parts.add(arg);
        return this;
    }

    /**
     * Splits arg at each occurrence of the marker and puts args[i] in place of the i-th one. Fewer
     * args than markers throws ArrayIndexOutOfBoundsException, and extra args are ignored.
     */
    public ArgsBuilder fillPlaceholders(String arg, CharSequence... args) {
        int i = 0;
        int lastIndex = 0;
        while (true) {
            int index = arg.indexOf(StringDecoderH.decodeString(encodedShorts, 0xdc20 ^ IntKeyDecoder.decode("\u06e1\u06e1"), 0x1aa75e ^ IntKeyDecoder.decode("\u06df\u06e2\u06df"), 0x1aa693 ^ IntKeyDecoder.decode("\u06e0\u06e0\u06e7")), lastIndex);
            if (index < 0) {
                // The tail after the last marker is always added, even when empty, so size()
                // counts it.
                this.parts.add(arg.substring(lastIndex, arg.length()));
                return this;
            }
            this.parts.add(arg.substring(lastIndex, index));
            this.parts.add(args[i]);
            // a placeholder is two characters long
            lastIndex = index + 2;
            i++;
        }
    }

    public CharSequence build() {
        return Tools.concat((CharSequence[]) this.parts.toArray(new CharSequence[this.parts.size()]));
    }

    public int size() {
        return this.parts.size();
    }
    private static final short[] encodedShorts = { 3153, 3079 };

}
