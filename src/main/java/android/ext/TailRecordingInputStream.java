/*
 * Wraps an InputStream and forwards every call to it. The single-byte read also copies each byte
 * it returns into a 512-slot ring buffer. The bulk reads inherited from InputStream call read(),
 * so they are recorded as well. getTailText joins a decoded label, the count of recorded bytes and
 * the buffered bytes, oldest first. Equality, hashing and toString are those of the wrapped
 * stream.
 */
package android.ext;

import android.lang.IntKeyDecoder;

import com.jiusui.nb.HexXorIndexDecoder;

import java.io.IOException;
import java.io.InputStream;

import luaj.DecoderT;

/**
 * Input stream wrapper that records the trailing 512 non-zero bytes
 * read through {@link #read()}.
 */
class TailRecordingInputStream extends InputStream
{
  private final InputStream source;
  private final byte[] tailBuffer;
  /**
   * Counts recorded bytes only. Once it passes 512, getTailText knows the ring has wrapped.
   */
  private int totalRead;
  /**
   * Next slot to overwrite, always in 0 to 511; after a wrap it is also the oldest recorded byte.
   */
  private int writePos;

  public TailRecordingInputStream(InputStream source)
  {
    this.source = source;
    this.totalRead = 0;
    this.writePos = 0;
    this.tailBuffer = new byte[512];
  }

  private static final short[] encodedShorts = {
    964, 979, 960, 1021, 587, 556, 566 };

  public String getTailText()
  {
    // Decoded text and the count come before the buffered bytes.
    String description = DecoderT.decode(encodedShorts, 0x1aae8a ^ IntKeyDecoder.decode("\u06e1\u06df\u06e8"), 0x1ac188 ^ IntKeyDecoder.decode("\u06e6\u06e1\u06e7"), 0x1ab5e3 ^ IntKeyDecoder.decode("\u06e3\u06e1\u06e3")) + totalRead + HexXorIndexDecoder.decode(encodedShorts, 0x1aab5a ^ IntKeyDecoder.decode("\u06e0\u06e4\u06e2"), 0x1abe3c ^ IntKeyDecoder.decode("\u06e5\u06e5\u06df"), 0x1ab135 ^ IntKeyDecoder.decode("\u06e2\u06e6\u06e7"));
    // Below 512 bytes the ring has not wrapped, so slots 0 to writePos are in order. After 600
    // bytes, writePos is 88, so slots 88 to 511 come first, then 0 to 87. Bytes are decoded with
    // the default charset.
    if (totalRead < tailBuffer.length)
      description += new String(tailBuffer, 0, writePos);
    else
      description += new String(tailBuffer, writePos, tailBuffer.length - writePos)
        + new String(tailBuffer, 0, writePos);
    return description;
  }

  @Override
  public int available() throws IOException
  {
    return source.available();
  }

  @Override
  public void close() throws IOException
  {
    source.close();
  }

  @Override
  public boolean equals(Object o)
  {
    // A wrapper therefore reports itself equal to its own source, and never equal to another
    // wrapper of that source.
    return source.equals(o);
  }

  @Override
  public int hashCode()
  {
    return source.hashCode();
  }

  @Override
  public void mark(int limit)
  {
    source.mark(limit);
  }

  @Override
  public boolean markSupported()
  {
    return source.markSupported();
  }

  @Override
  public int read() throws IOException
  {
    int c = source.read();
    // Skips end of stream (-1) and also zero bytes, so zeros are neither counted nor stored,
    // though they are still returned.
    if (c > 0)
    {
      totalRead++;
      tailBuffer[writePos] = (byte) c;
      // The modulo turns 512 into 0, so the next byte overwrites the oldest one.
      writePos = (1 + writePos) % tailBuffer.length;
    }
    return c;
  }

  @Override
  public void reset() throws IOException
  {
    source.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException
  {
    return source.skip(byteCount);
  }

  @Override
  public String toString()
  {
    return source.toString();
  }
}
