package android.ext;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Counts the bytes written through it; ZipEntryWriter reads the count to align its entries. */
class PositionOutputStream extends FilterOutputStream {
    /** The stream created last: ZipEntryWriter takes the one it passed to its superclass. */
    static PositionOutputStream instance;
    int position;

    PositionOutputStream(OutputStream out) {
        super(out);
        instance = this;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        position++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        position += len;
    }
}
