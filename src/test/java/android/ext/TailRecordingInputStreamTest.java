package android.ext;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class TailRecordingInputStreamTest {
    private static String tailAfter(int count) throws IOException {
        byte[] data = new byte[count];
        for (int i = 0; i < count; i++)
            data[i] = (byte) ('a' + i % 26);
        TailRecordingInputStream in = new TailRecordingInputStream(new ByteArrayInputStream(data));
        while (in.read() != -1) {}
        return in.getTailText();
    }

    private static String expected(int count) {
        StringBuilder sb = new StringBuilder().append(count);
        for (int i = Math.max(0, count - 512); i < count; i++)
            sb.append((char) ('a' + i % 26));
        return sb.toString();
    }

    @Test
    public void keepsTheLastBytesReadAroundTheWrap() throws IOException {
        assertEquals(expected(100), tailAfter(100));
        assertEquals(expected(512), tailAfter(512));
        assertEquals(expected(600), tailAfter(600));
    }

    @Test
    public void zeroBytesAreNotRecorded() throws IOException {
        InputStream in = new TailRecordingInputStream(new ByteArrayInputStream(new byte[] {'x', 0, 'y'}));
        while (in.read() != -1) {}
        assertEquals("2xy", ((TailRecordingInputStream) in).getTailText());
    }
}
