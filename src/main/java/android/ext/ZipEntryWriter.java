/*
 * Writes a zip archive through ZipOutputStream and keeps the archive comment and every entry
 * comment empty. All writes pass through the three-argument write, which feeds a CRC32 and a byte
 * count for the open entry. For a STORED entry, closeEntry compares these with the entry's
 * declared CRC, size and compressed size. It logs each mismatch and overwrites the declared value
 * before the base class finishes the entry. For STORED entries, putNextEntry pads the extra field
 * so the data starts on a 4-byte boundary, using the position read from the sink.
 */
package android.ext;

import android.decode.StringDecoderB;
import android.decode.StringDecoderC;
import android.keys.StringDecoderG;
import android.keys.StringDecoderH;
import android.decode2.StrDecoderA;
import android.decode2.StrDecoderC;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;

import com.jiusui.nb.HexXorIndexDecoder;
import com.jiusui.nb.HexXorNegDecoder;
import com.jiusui.nb.HexXorWhileDecoder;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

/**
 * {@link ZipOutputStream} that always writes empty comments for the
 * archive and for its entries. For STORED entries it pads the extra
 * field so that entry data is 4-byte aligned, and corrects the CRC and
 * sizes to match the bytes actually written.
 */
public class ZipEntryWriter extends ZipOutputStream
{
  // Value of this field is 'false' when no open entry to which bytes can be written.
  private boolean entryOpen = false;
  /**
   * Entry from the latest putNextEntry; reset to null after a successful close.
   */
  private ZipEntry currentEntry = null;
  /**
   * CRC of the bytes written to the open entry; putNextEntry and a successful closeEntry reset it.
   */
  private final CRC32 crc = new CRC32();
  /**
   * Bytes written to the open entry, compared with the declared size in closeEntry.
   */
  private int bytesInEntry = 0;
  /**
   * One-byte array reused by write(int), created on first use.
   */
  private byte[] singleByte = null;
  /**
   * Supplies the position field used for the STORED padding.
   */
  private PositionOutputStream sink = PositionOutputStream.instance;
  
  public ZipEntryWriter(OutputStream underlying)
  {
    // Output goes through a PositionOutputStream, then a 64 KiB buffer, then the given stream.
    super(new PositionOutputStream(new BufferedOutputStream(
      underlying, 64 * 1024)));
    // Goes through the override below, which stores an empty comment whatever is passed.
    setComment(""); 
  }
  
  private static final short[] encodedShorts = {
    2518, 2509, 2516, 2516, 2969, 2965, 3032, 3024, 3009, 3037, 3034, 3025, 2959, 2965, 
    1893, 1897, 1834, 1851, 1834, 1907, 1897, 1913, 1841, 407, 411, 456, 466, 449, 
    478, 385, 411, 3170, 3182, 3117, 3105, 3107, 3134, 3132, 3115, 3133, 3133, 3115, 
    3114, 3182, 3133, 3111, 3124, 3115, 3188, 3182, 1864, 1881, 1864, 1835, 1894, 1890, 
    1912, 1894, 1898, 1919, 1896, 1891, 1841, 1835, 2557, 2556, 2528, 2557, 2840, 2850, 
    2865, 2862, 2923, 2854, 2850, 2872, 2854, 2858, 2879, 2856, 2851, 2929, 2923, 1200, 
    1201, 1197, 1200, 2297, 2261, 2263, 2250, 2248, 2271, 2249, 2249, 2271, 2270, 2281, 
    2259, 2240, 2271, 2202, 2263, 2259, 2249, 2263, 2267, 2254, 2265, 2258, 2176, 2202, 
    2949, 2948, 2968, 2949, 1153, 1190, 1198, 1195, 1186, 1187, 1255, 1188, 1195, 1192, 
    1204, 1186, 1255, 1186, 1193, 1203, 1205, 1214, 1277, 1255 };

  /**
   * Builds one line from the name, method, CRC in hex, size and compressed size, with a decoded
   * separator between each. A null entry gives fixed decoded text instead. Used in closeEntry's
   * messages.
   */
  public static String describeEntry(ZipEntry zipEntry)
  {
    if (zipEntry == null)
      return StringDecoderH.decode(encodedShorts, 0x1ab69f ^ IntKeyDecoder.decode("\u06e3\u06e4\u06e0"), 0x1aaf9b ^ IntKeyDecoder.decode("\u06e1\u06e8\u06e6"), 0x1aaec3 ^ IntKeyDecoder.decode("\u06df\u06e3\u06df")); 
    return new StringBuilder()
         .append(zipEntry.getName())
         .append(StrDecoderA.decode(encodedShorts, 0x1abaa0 ^ IntKeyDecoder.decode("\u06e4\u06e6\u06e6"), 0x1ab357 ^ IntKeyDecoder.decode("\u06e2\u06e8\u06e3"), 0x1ab63d ^ IntKeyDecoder.decode("\u06e5\u06df\u06e2")))
         .append(zipEntry.getMethod())
         .append(StrDecoderC.decode(encodedShorts, 0x1ac904 ^ IntKeyDecoder.decode("\u06e8\u06e1\u06e3"), 0x1ab6b4 ^ IntKeyDecoder.decode("\u06e3\u06e5\u06df"), 0x1aa8d4 ^ IntKeyDecoder.decode("\u06e1\u06e8\u06e4")))
         .append(Long.toHexString(zipEntry.getCrc()))
         .append(StringDecoderG.decode(encodedShorts, 0x1aba51 ^ IntKeyDecoder.decode("\u06e4\u06e3\u06e5"), 0x1aaf16 ^ IntKeyDecoder.decode("\u06e1\u06e4\u06e1"), 0x1aaf3e ^ IntKeyDecoder.decode("\u06e1\u06df\u06e3")))
         .append(zipEntry.getSize())
         .append(HexXorNegDecoder.decode(encodedShorts, 0x1aaeb9 ^ IntKeyDecoder.decode("\u06e1\u06e0\u06e5"), 0x1ab651 ^ IntKeyDecoder.decode("\u06e3\u06e1\u06e0"), 0x1abf55 ^ IntKeyDecoder.decode("\u06e2\u06e6\u06df")))
         .append(zipEntry.getCompressedSize())
         .toString();
  }
  
  @Override
  public void closeEntry() throws IOException
  {
    try
    {
      // STORED entries get their CRC and sizes from the data actually written
      if (currentEntry != null && currentEntry.getMethod() == ZipEntry.STORED)
      {
        // A declared CRC that differs from the one computed over the written bytes is logged and
        // replaced.
        if (currentEntry.getCrc() != crc.getValue())
        {
          AppLogger.error(StringDecoderC.decode(encodedShorts, 0x1ab6d6 ^ IntKeyDecoder.decode("\u06e3\u06e6\u06e7"), 0x1aaed1 ^ IntKeyDecoder.decode("\u06e1\u06e2\u06e0"), 0x1ace47 ^ IntKeyDecoder.decode("\u06e8\u06e3\u06e7"))
            + describeEntry(currentEntry)
            + EncodedStringDecoderD.decode(encodedShorts, 0x1aae85 ^ IntKeyDecoder.decode("\u06e1\u06e1\u06e5"), 0x1ab2c5 ^ IntKeyDecoder.decode("\u06e2\u06e3\u06e2"), 0x1ac079 ^ IntKeyDecoder.decode("\u06e8\u06e6\u06e2"))
            + crc.getValue());
          currentEntry.setCrc(crc.getValue());
        }
        // The size is corrected before the next check, so the compressed size is compared with the
        // corrected value.
        if (currentEntry.getSize() != bytesInEntry)
        {
          AppLogger.error(HexXorWhileDecoder.decode(encodedShorts, 0x1ab2bb ^ IntKeyDecoder.decode("\u06e2\u06e5\u06e2"), 0x1ac56a ^ IntKeyDecoder.decode("\u06e7\u06e2\u06e0"), 0x1abdf4 ^ IntKeyDecoder.decode("\u06e3\u06e5\u06e1"))
            + describeEntry(currentEntry)
            + StrDecoderA.decode(encodedShorts, 0x1ac516 ^ IntKeyDecoder.decode("\u06e7\u06e1\u06df"), 0xdc67 ^ IntKeyDecoder.decode("\u06e3\u06e6"), 0x1aabf1 ^ IntKeyDecoder.decode("\u06e1\u06e6\u06e6"))
            + bytesInEntry);
          currentEntry.setSize(bytesInEntry);
        }
        if (currentEntry.getCompressedSize() != currentEntry.getSize())
        {
          AppLogger.error(HexXorWhileDecoder.decode(encodedShorts, 0xdcd6 ^ IntKeyDecoder.decode("\u06e4\u06e5"), 0x1ab9d2 ^ IntKeyDecoder.decode("\u06e4\u06df\u06e6"), 0x1ac152 ^ IntKeyDecoder.decode("\u06e8\u06e8\u06e8"))
            + describeEntry(currentEntry)
            + HexXorIndexDecoder.decode(encodedShorts, 0x1aa7ce ^ IntKeyDecoder.decode("\u06df\u06e5\u06e4"), 0xdc25 ^ IntKeyDecoder.decode("\u06e1\u06e2"), 0x1abd58 ^ IntKeyDecoder.decode("\u06e3\u06e7\u06e1"))
            + currentEntry.getSize());
          // STORED data is not compressed, so the compressed size must equal the size.
          currentEntry.setCompressedSize(currentEntry.getSize());
        }
      }
      // For STORED entries the base class checks size and CRC against its own counts and throws
      // ZipException on a mismatch. The corrections above avoid that.
      super.closeEntry();
      // These resets run only after a successful close. After a ZipException the failed entry's
      // state remains.
      entryOpen = false;
      currentEntry = null;
      crc.reset();
      bytesInEntry = 0;
    }
    catch (ZipException x)
    {
      // Rethrown unchecked, carrying the entry description.
      throw new RuntimeException(StringDecoderB.decode(encodedShorts, 0x1ab998 ^ IntKeyDecoder.decode("\u06e4\u06e0\u06e8"), 0x1abe75 ^ IntKeyDecoder.decode("\u06e5\u06e6\u06e2"), 0x1ac686 ^ IntKeyDecoder.decode("\u06e6\u06e7\u06e2")) + describeEntry(currentEntry), x);
    }
  }

  @Override
  public void putNextEntry(ZipEntry zipEntry) throws IOException
  {
    // Clears any entry comment before the headers are written.
    zipEntry.setComment("");
    // Lets callers open entries back to back without closing each one first.
    if (entryOpen)
      closeEntry();
    currentEntry = zipEntry;
    if (zipEntry.getMethod() == ZipEntry.STORED)
    {
      // Pushes pending output down before the position is read.
      flush();
      // The header stores the name in UTF-8, so the byte length counts, not the char count; 'é'
      // adds 2.
      int N = zipEntry.getName().getBytes(StandardCharsets.UTF_8).length;
      // The local header takes 30 bytes plus the name; pad the extra field
      // so that the entry data starts on a 4-byte boundary
      int scale = 4;
      // The outer modulo turns a needed 4 into 0. For example, position 100 and a 9-byte (UTF-8) name
      // give 139, so 1 pad byte and data at 140. Any existing extra field is replaced.
      byte[] zeroBuffer = new byte[(scale - (sink.position + 30 + N) % scale) % scale];
      zipEntry.setExtra(zeroBuffer);
      // STORED data is written as is, so the compressed size equals the size
      zipEntry.setCompressedSize(zipEntry.getSize());
    }
    // The base class writes the local header here. For a STORED entry it throws ZipException if
    // the size or CRC is unset.
    super.putNextEntry(zipEntry);
    entryOpen = true;
    // The counters restart so closeEntry measures only this entry's bytes.
    crc.reset();
    bytesInEntry = 0;
  }
  
  @Override
  public void setComment(String comment)
  {
    // Ignores the argument, so the archive comment is always empty.
    super.setComment("");
  }
  
  @Override
  public void write(int b) throws IOException
  {
    (singleByte == null ? singleByte = new byte[1] : singleByte)[0] = (byte) (b & 0xFF);
    // Goes through the three-argument write so the CRC and count are updated in one place.
    write(singleByte, 0, 1);
  }
  
  @Override
  public void write(byte[] b) throws IOException
  {
    write(b, 0, b.length);
  }
  
  @Override
  public void write(byte[] b, int off, int len) throws IOException
  {
    // The base write comes first; if it throws, the CRC and count stay unchanged.
    super.write(b, off, len);
    crc.update(b, off, len);
    // Counts the bytes handed in, which for a STORED entry are the bytes stored.
    bytesInEntry += len;
  }
}
