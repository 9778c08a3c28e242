/*
 * Strips the extra field from every central-directory entry of a ZIP file in place, leaving the
 * local file entries untouched. repairZip assumes the end-of-central-directory (EOCD) record fills
 * exactly the last 22 bytes and reads the entry count, directory size and directory offset from
 * it. It then walks the entries and copies each 46-byte header plus its name into a buffer with
 * the extra length set to zero. Finally it appends a patched EOCD, writes the buffer over the old
 * directory and truncates the file. Every check logs and returns before anything is written.
 */
package android.ext;

import android.decode.StringDecoderA;
import android.decode.StringDecoderE;
import android.decode.StringDecoderF;
import android.keys.StringDecoderH;
import android.keys.StringDecoderI;
import android.decode2.StrDecoderA;
import android.fix.DecoderG;
import android.lang.LangStringDecoder;
import android.lang.ShortTextJoiner;
import android.lang.EncodedStringDecoderD;
import android.lang.DecoderH;
import android.lang.IntKeyDecoder;

import com.jiusui.nb.HexXorDecoder;
import com.jiusui.nb.HexXorIndexDecoder;
import com.jiusui.nb.HexXorMarkerDecoder;
import com.jiusui.nb.HexXorNegDecoder;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import lasm.LasmDecoder;
import lasm.DecoderO;

import luaj.a.DecoderR;
import luaj.a.ShortTextMessages;
import luaj.a.StringDecoderS;
import luaj.a.StringCipher;

/**
 * Holds only static helpers; readLittleEndianInt and readLittleEndianShort decode the
 * little-endian fields that repairZip parses.
 */
public class ZipRepairer {

    /**
     * Encoded text table shared by every decoder call below; the log messages and the open mode
     * passed to RandomAccessFile are all built from it with computed keys.
     */
    private static final short[] encodedStrings = {2543, 2538, 794, 809, 816, 769, 812, 809, 807, 814, 864, 819, 813, 801, 812,
            812, 864, 819, 809, 826, 805, 890, 864, 1931, 1976, 1953, 1936, 1981, 1976, 1974, 1983, 2033, 1970, 1981,
            1982, 1954, 1972, 2033, 1975, 1968, 1976, 1981, 1162, 1161, 1164, 1224, 1182, 1161, 1156, 1181, 1165, 1179,
            1224, 1153, 1158, 1224, 1197, 1191, 1195, 1196, 1234, 1224, 2572, 2560, 850, 862, 816, 771, 794, 811, 774,
            771, 781, 772, 842, 777, 774, 773, 793, 783, 842, 780, 779, 771, 774, 2443, 2472, 2477, 2537, 2444, 2438,
            2442, 2445, 2537, 2470, 2479, 2479, 2490, 2476, 2493, 2547, 2537, 1704, 1705, 1717, 1704, 1107, 1102, 1107,
            2048, 2059, 2048, 2635, 2680, 2657, 2640, 2685, 2680, 2678, 2687, 2609, 2674, 2685, 2686, 2658, 2676, 2609,
            2679, 2672, 2680, 2685, 1123, 1090, 1113, 1037, 1100, 1089, 1089, 1037, 1134, 1129, 1037, 1119, 1096, 1100,
            1097, 1118, 1047, 1037, 1260, 1261, 1265, 1260, 3132, 3105, 3132, 607, 596, 607, 2212, 2199, 2190, 2239,
            2194, 2199, 2201, 2192, 2270, 2205, 2194, 2193, 2189, 2203, 2270, 2200, 2207, 2199, 2194, 1040, 1059, 1082,
            1035, 1062, 1059, 1069, 1060, 1130, 1068, 1067, 1059, 1062, 1071, 1070, 1130, 1067, 1062, 1062, 1061, 1065,
            1136, 1130, 608, 595, 586, 635, 598, 595, 605, 596, 538, 601, 598, 597, 585, 607, 538, 604, 603, 595, 598,
            2273, 2267, 2266, 2190, 2248, 2268, 2241, 2243, 2190, 2285, 2282, 2196, 2190, 1890, 1828, 1840, 1837, 1839,
            1890, 948, 943, 2972, 2946, 2972, 2297, 2276, 2297, 380, 375, 380, 461, 510, 487, 470, 507, 510, 496, 505,
            439, 500, 507, 504, 484, 498, 439, 497, 502, 510, 507, 2150, 2149, 2144, 2084, 2152, 2145, 2154, 2084, 2146,
            2155, 2166, 2084, 2967, 2957, 1176, 1172, 1218, 1265, 1256, 1241, 1268, 1265, 1279, 1270, 1208, 1275, 1268,
            1271, 1259, 1277, 1208, 1278, 1273, 1265, 1268, 2238, 2201, 2193, 2196, 2205, 2204, 2264, 2186, 2205, 2201,
            2204, 2264, 2202, 2189, 2206, 2264, 2250, 2242, 2264, 2061, 2070, 1594, 1565, 1557, 1552, 1561, 1560, 1628,
            1550, 1561, 1565, 1560, 1628, 1566, 1545, 1562, 1628, 1613, 1606, 1628, 2717, 2694, 1447, 1428, 1421, 1468,
            1425, 1428, 1434, 1427, 1501, 1435, 1436, 1428, 1425, 1003, 972, 964, 961, 909, 974, 965, 968, 974, 966,
            909, 968, 963, 969, 919, 909, 2809, 2808, 2788, 2809, 3111, 3092, 3085, 3132, 3089, 3092, 3098, 3091, 3165,
            3102, 3089, 3090, 3086, 3096, 3165, 3099, 3100, 3092, 3089, 3056, 3031, 3039, 3034, 2966, 3029, 3038, 3027,
            3029, 3037, 2966, 3032, 3027, 3009, 2966, 3034, 3027, 3032, 3025, 3010, 3038, 2956, 2966, 1709, 1715, 1709,
            2360, 2315, 2322, 2339, 2318, 2315, 2309, 2316, 2370, 2305, 2318, 2317, 2321, 2311, 2370, 2308, 2307, 2315,
            2318, 1484, 1515, 1507, 1510, 1450, 1513, 1506, 1519, 1513, 1505, 1450, 1512, 1535, 1516, 1516, 1519, 1528,
            1450, 1510, 1519, 1508, 1517, 1534, 1506, 1456, 1450, 2895, 2894, 2898, 2895, 2683, 2632, 2641, 2656, 2637,
            2632, 2630, 2639, 2561, 2626, 2637, 2638, 2642, 2628, 2561, 2631, 2624, 2632, 2637, 2827, 2872, 2849, 2832,
            2877, 2872, 2870, 2879, 2929, 2871, 2872, 2857, 2923, 2929, 423, 442, 441, 423, 3028, 3036, 2452, 2471,
            2494, 2447, 2466, 2471, 2473, 2464, 2542, 2477, 2466, 2465, 2493, 2475, 2542, 2472, 2479, 2471, 2466, 2407,
            2388, 2381, 2428, 2385, 2388, 2394, 2387, 2333, 2398, 2385, 2386, 2382, 2392, 2333, 2395, 2396, 2388, 2385,
            2312, 2363, 2338, 2323, 2366, 2363, 2357, 2364, 2418, 2353, 2366, 2365, 2337, 2359, 2418, 2356, 2355, 2363,
            2366};

    /**
     * 从 RandomAccessFile 读取一个 Little Endian 的 4 字节 int
     */
    public static int readLittleEndianInt(RandomAccessFile raf) throws IOException {
        // RandomAccessFile.read returns one unsigned byte from 0 to 255, or -1 at end of file, so
        // each of the four values fits in the low eight bits.
        int b1 = raf.read();
        int b2 = raf.read();
        int b3 = raf.read();
        int b4 = raf.read();
        // The OR is negative only when at least one read returned -1, so a single comparison
        // detects a truncated field.
        if ((b1 | b2 | b3 | b4) < 0)
            throw new EOFException();
        // Byte order is least significant first: bytes 0x10 0x00 0x00 0x00 give 16. A fourth byte
        // of 0x80 or more makes the result negative, which the callers' <= 0 checks then reject.
        return (b1 << 0) + (b2 << 8) + (b3 << 16) + (b4 << 24);
    }

    /**
     * 重写 ZIP 的 Central Directory：去掉每个条目的扩展区，并更新 EOCD 中的目录大小；local file entries 保持不变。
     *
     * @param file 需要修复的 ZIP 文件
     * @throws IOException 开始写入文件后发生读写错误时抛出
     */
    public static void repairZip(File file) throws IOException {
        // Kept nullable so the finally block closes the file only when the normal path has not
        // already closed it.
        RandomAccessFile raf = null;

        // Decides whether an IOException is rethrown: failures before the rewrite are only logged,
        // failures during or after it reach the caller.
        boolean writeStarted = false;
        try {
            // The mode string comes from the decoder; the same handle is later used both to read
            // the directory and to write it back.
            raf = new RandomAccessFile(file, IntKeyDecoder.decode(encodedStrings,
                    0x1ac5e5 ^ IntKeyDecoder.toKey("\u06e7\u06e6\u06e4"),
                    0x1aa798 ^ IntKeyDecoder.toKey("\u06df\u06e4\u06df"),
                    0x1acbb8 ^ IntKeyDecoder.toKey("\u06e6\u06e6\u06e5")));

            // A zero length from the open handle falls back to File.length, and that value is
            // later compared with the end of the EOCD record.
            long len = raf.length();
            if (len == 0L)
                len = file.length(); // 长度为 0 时改用 File.length()
            // 22 bytes is the fixed size of an EOCD record with no archive comment, so anything
            // shorter cannot hold one.
            if (len < 22) {
                AppLogger.error(StringDecoderS.decode(encodedStrings,
                        0x1ac14a ^ IntKeyDecoder.toKey("\u06e6\u06df\u06e1"),
                        0x1aab2a ^ IntKeyDecoder.toKey("\u06e0\u06e3\u06e2"),
                        0x1aa444 ^ IntKeyDecoder.toKey("\u06df\u06df\u06e4")) + len + ' ' + file.getAbsolutePath());
                return;
            }

            // The EOCD is assumed to start exactly 22 bytes before the end. A file with a trailing
            // archive comment puts other bytes here, and the consistency check below rejects it.
            long eocdPosition = len - 22;
            // EOCD offset 10 holds the total entry count, offset 12 the directory size and offset
            // 16 the directory offset, so three sequential reads starting at +10 get all three.
            raf.seek(eocdPosition + 10);
            // Read as a signed short, so counts above 32767 turn negative and fail the check
            // below.
            short cdCount = readLittleEndianShort(raf);
            int cdSize = readLittleEndianInt(raf);
            long cdPosition = readLittleEndianInt(raf);

            // An empty archive (count 0) and a sign-wrapped size or offset all end here without
            // touching the file.
            if (cdCount <= 0 || cdSize <= 0 || cdPosition <= 0) {
                AppLogger.error(EncodedStringDecoderD.decode(encodedStrings,
                        0x1ac1cb ^ IntKeyDecoder.toKey("\u06e6\u06e4\u06df"),
                        0x1ab657 ^ IntKeyDecoder.toKey("\u06e3\u06e1\u06e1"),
                        0x1aa36c ^ IntKeyDecoder.toKey("\u06df\u06e3\u06e8")) + cdCount
                        + HexXorDecoder.decode(encodedStrings,
                        0x1aa720 ^ IntKeyDecoder.toKey("\u06df\u06e0\u06df"),
                        0x1abda8 ^ IntKeyDecoder.toKey("\u06e5\u06e0\u06e5"),
                        0x1abc03 ^ IntKeyDecoder.toKey("\u06e3\u06e0\u06e0")) + cdSize
                        + LangStringDecoder.decode(encodedStrings,
                        0x1aae82 ^ IntKeyDecoder.toKey("\u06e1\u06e1\u06e2"),
                        0x1ab6f9 ^ IntKeyDecoder.toKey("\u06e3\u06e7\u06df"),
                        0x1ab043 ^ IntKeyDecoder.toKey("\u06e2\u06e7\u06e2")) + cdPosition);
                return;
            }

            // The central directory must end exactly where the EOCD starts. Example: offset 1000
            // plus size 200 must equal eocdPosition 1200, which means a file length of 1222.
            if (eocdPosition != cdPosition + cdSize) {
                AppLogger.error(StringDecoderH.decode(encodedStrings,
                        0x1aa75d ^ IntKeyDecoder.toKey("\u06df\u06df\u06e8"),
                        0x1abe17 ^ IntKeyDecoder.toKey("\u06e5\u06e3\u06e4"),
                        0x1ac083 ^ IntKeyDecoder.toKey("\u06e8\u06e3\u06e5")) + eocdPosition
                        + StringDecoderE.decode(encodedStrings,
                        0x1ab981 ^ IntKeyDecoder.toKey("\u06e4\u06e0\u06e3"),
                        0x1aaec6 ^ IntKeyDecoder.toKey("\u06e1\u06e1\u06e2"),
                        0x1ac096 ^ IntKeyDecoder.toKey("\u06e7\u06e8\u06df")) + (cdPosition + cdSize)
                        + StringDecoderF.decode(encodedStrings,
                        0x1ab2d5 ^ IntKeyDecoder.toKey("\u06e2\u06e3\u06e0"),
                        0x1ab6fd ^ IntKeyDecoder.toKey("\u06e3\u06e7\u06e2"),
                        0x1aa336 ^ IntKeyDecoder.toKey("\u06df\u06e1\u06e7")) + cdPosition
                        + StringDecoderS.decode(encodedStrings,
                        0x1ac5cb ^ IntKeyDecoder.toKey("\u06e7\u06e4\u06e3"),
                        0x1aba61 ^ IntKeyDecoder.toKey("\u06e4\u06e4\u06e2"),
                        0x1aa35d ^ IntKeyDecoder.toKey("\u06e0\u06e5\u06e2")) + cdSize);
                return;
            }

            // eocdCurPos tracks where the rewritten directory ends, counting only the kept bytes.
            // finishPos tracks the position in the original directory, including the skipped extra
            // fields.
            long eocdCurPos = cdPosition;
            long finishPos = cdPosition;
            ByteArrayOutputStream elementBuffer;
            try {
                // The output can only shrink, so the old directory size plus one EOCD record is
                // enough capacity. Catching Throwable also covers an allocation failure for a very
                // large size.
                elementBuffer = new ByteArrayOutputStream(cdSize + 22);
            } catch (Throwable e) {
                AppLogger.error(StringDecoderF.decode(encodedStrings,
                        0x1ac6b0 ^ IntKeyDecoder.toKey("\u06e7\u06e7\u06e2"),
                        0x1ac99e ^ IntKeyDecoder.toKey("\u06e8\u06e5\u06e6"),
                        0x1ab2eb ^ IntKeyDecoder.toKey("\u06e3\u06e4\u06e2")) + (cdSize + 22), e);
                return;
            }

            // One pass per entry listed in the EOCD; each pass reads a header at finishPos and
            // advances past it.
            for (int i = 0; i < cdCount; i++) {
                // Stops when an entry would start at or beyond the end of the directory, meaning
                // the count does not match the recorded size.
                if (finishPos >= cdPosition + cdSize) {
                    AppLogger.error(HexXorNegDecoder.decode(encodedStrings,
                            0x1ab63e ^ IntKeyDecoder.toKey("\u06e3\u06e6\u06e5"),
                            0x1aab92 ^ IntKeyDecoder.toKey("\u06e0\u06e6\u06e5"),
                            0xd4cc ^ IntKeyDecoder.toKey("\u06e3\u06e5")) + i
                            + HexXorMarkerDecoder.decode(encodedStrings,
                            0x1aaf77 ^ IntKeyDecoder.toKey("\u06e1\u06e8\u06e5"),
                            0x1aa740 ^ IntKeyDecoder.toKey("\u06df\u06e1\u06e8"),
                            0x1ab1c2 ^ IntKeyDecoder.toKey("\u06e3\u06e3\u06e0")) + cdCount
                            + ShortTextMessages.decode(encodedStrings,
                            0x1aaf8f ^ IntKeyDecoder.toKey("\u06e1\u06e6\u06e5"),
                            0x1abdaa ^ IntKeyDecoder.toKey("\u06e5\u06e0\u06e3"),
                            0x1abe4a ^ IntKeyDecoder.toKey("\u06e5\u06e1\u06e1")) + finishPos
                            + DecoderO.decode(encodedStrings,
                            0x1aae75 ^ IntKeyDecoder.toKey("\u06e1\u06df\u06e2"),
                            0x1ab6a5 ^ IntKeyDecoder.toKey("\u06e3\u06e4\u06e7"),
                            0xd766 ^ IntKeyDecoder.toKey("\u06e7\u06e1")) + (cdPosition + cdSize)
                            + StringDecoderI.decode(encodedStrings,
                            0x1aa7d1 ^ IntKeyDecoder.toKey("\u06df\u06e0\u06e6"),
                            0x1aa702 ^ IntKeyDecoder.toKey("\u06df\u06df\u06e1"),
                            0x1abe90 ^ IntKeyDecoder.toKey("\u06e3\u06e1\u06e7")) + cdPosition
                            + ExtStringDecoder.decode(encodedStrings,
                            0x1ac17a ^ IntKeyDecoder.toKey("\u06e6\u06e1\u06e8"),
                            0x1aaee0 ^ IntKeyDecoder.toKey("\u06e1\u06e2\u06e4"),
                            0xdda6 ^ IntKeyDecoder.toKey("\u06e8\u06e2")) + cdSize);
                    return;
                }
                // In a central-directory header, offset 28 holds the file name length and offset
                // 30 the extra field length, each two bytes.
                raf.seek(finishPos + 28);
                int flen = readLittleEndianShort(raf);                   //文件名长度
                short elen = readLittleEndianShort(raf);               //扩展区长度

                // A short above 32767 becomes negative here and aborts the repair instead of
                // causing a wrong-sized allocation or seek.
                if (flen < 0 || elen < 0) {
                    AppLogger.error(ShortTextMessages.decode(encodedStrings,
                            0x1ab3ab ^ IntKeyDecoder.toKey("\u06e2\u06e2\u06e6"),
                            0xdc2e ^ IntKeyDecoder.toKey("\u06e1\u06e3"),
                            0x1acd81 ^ IntKeyDecoder.toKey("\u06e7\u06e3\u06e1")) + i
                            + HexXorIndexDecoder.decode(encodedStrings,
                            0x1aae1f ^ IntKeyDecoder.toKey("\u06e1\u06e3\u06e8"),
                            0x1abaa1 ^ IntKeyDecoder.toKey("\u06e4\u06e6\u06e5"),
                            0x1aa50a ^ IntKeyDecoder.toKey("\u06e1\u06e0\u06e6")) + flen
                            + ShortTextMessages.decode(encodedStrings,
                            0x1ac0dc ^ IntKeyDecoder.toKey("\u06e6\u06e3\u06e4"),
                            0x1ac5e0 ^ IntKeyDecoder.toKey("\u06e7\u06e6\u06e1"),
                            0x1ac1d3 ^ IntKeyDecoder.toKey("\u06e7\u06e2\u06e2")) + elen);
                    return;
                }

                // 46 is the fixed size of a central-directory header, so the element covers the
                // header plus the file name and nothing after it.
                flen += 46;
                byte[] element = new byte[flen];
                // Rewinds to the start of the header, because the length reads above moved the
                // file pointer to offset 32.
                raf.seek(finishPos);
                int temp = 0;
                final int len2 = element.length;
                int readLen = 0;

                // At most 10 read calls are made to fill the element, since one read may return
                // fewer bytes than requested; the loop stops early at end of file.
                for (; readLen < 10 && temp < len2; ++readLen) {
                    int reads = raf.read(element, temp, len2 - temp);
                    if (reads < 0) {
                        AppLogger.error(ExtStringDecoder.decode(encodedStrings,
                                0x1aaaa5 ^ IntKeyDecoder.toKey("\u06e0\u06e8\u06e8"),
                                0x1aa80a ^ IntKeyDecoder.toKey("\u06df\u06e8\u06e2"),
                                0x1ab834 ^ IntKeyDecoder.toKey("\u06e5\u06e5\u06e8")) + i
                                + StringCipher.decode(encodedStrings,
                                0x1ac9b0 ^ IntKeyDecoder.toKey("\u06e8\u06e0\u06e0"),
                                0x1ac14b ^ IntKeyDecoder.toKey("\u06e6\u06df\u06e2"),
                                0x1abc07 ^ IntKeyDecoder.toKey("\u06e3\u06e4\u06e2")) + reads + ' ' + temp + ' ' + len2);
                        break;
                    }
                    temp += reads; //累计
                }
                // A short fill is only logged. The unfilled tail of the array stays zero and is
                // still written to the buffer.
                if (temp < len2)
                    AppLogger.error(HexXorIndexDecoder.decode(encodedStrings,
                            0x1ab755 ^ IntKeyDecoder.toKey("\u06e3\u06e2\u06e4"),
                            0x1aba14 ^ IntKeyDecoder.toKey("\u06e4\u06e1\u06e4"),
                            0x1ab6bc ^ IntKeyDecoder.toKey("\u06e5\u06e5\u06e4")) + i
                            + DecoderG.decode(encodedStrings,
                            0x1abfc5 ^ IntKeyDecoder.toKey("\u06e5\u06e7\u06e8"),
                            0x1aa7d9 ^ IntKeyDecoder.toKey("\u06df\u06e6\u06e2"),
                            0x1aca1e ^ IntKeyDecoder.toKey("\u06e6\u06e6\u06e8")) + temp + ' ' + len2);

                // 扩展区长度清零
                element[30] = 0;
                // Offsets 30 and 31 of the copied header are the extra length field, so the
                // buffered entry now claims no extra data, matching the bytes that were kept.
                element[31] = 0;

                elementBuffer.write(element);

                // Skips the original extra field as well. Example: name length 14 and extra length
                // 40 make the element 60 bytes, so finishPos moves by 100.
                finishPos = finishPos + element.length + elen;

                // Moves by the kept bytes only; with the example above it moves by 60, so the gap
                // between the two cursors grows by the 40 removed bytes per entry.
                eocdCurPos = eocdCurPos + element.length;
            }

            // After the last entry the original cursor must land exactly on the EOCD; otherwise
            // the entries did not tile the directory and nothing is written.
            if (finishPos != eocdPosition) {
                AppLogger.error(LangStringDecoder.decode(encodedStrings,
                        0x1aafb8 ^ IntKeyDecoder.toKey("\u06e1\u06e5\u06df"),
                        0x1aaaec ^ IntKeyDecoder.toKey("\u06e0\u06e1\u06df"),
                        0x1acd08 ^ IntKeyDecoder.toKey("\u06e8\u06e2\u06df")) + finishPos
                        + ShortTextMessages.decode(encodedStrings,
                        0x1aae53 ^ IntKeyDecoder.toKey("\u06e1\u06e1\u06e6"),
                        0x1abae5 ^ IntKeyDecoder.toKey("\u06e4\u06e8\u06e5"),
                        0x1acd45 ^ IntKeyDecoder.toKey("\u06e8\u06e5\u06e6")) + eocdPosition
                        + LangStringDecoder.decode(encodedStrings,
                        0x1ac151 ^ IntKeyDecoder.toKey("\u06e6\u06e3\u06e5"),
                        0x1ac202 ^ IntKeyDecoder.toKey("\u06e6\u06e5\u06e0"),
                        0xd0be ^ IntKeyDecoder.toKey("\u06e5\u06e7")) + cdPosition
                        + DecoderH.decode(encodedStrings,
                        0x1ac57b ^ IntKeyDecoder.toKey("\u06e7\u06e6\u06e6"),
                        0x1ab640 ^ IntKeyDecoder.toKey("\u06e3\u06e1\u06e1"),
                        0x1ab8c0 ^ IntKeyDecoder.toKey("\u06e4\u06e7\u06e2")) + cdSize);
                return;
            }

            // Equal cursors mean no entry had an extra field, so the file is left as is and only
            // the summary is logged.
            if (finishPos != eocdCurPos) {
                byte[] eocdRecord = new byte[22];
                // finishPos equals eocdPosition here, so this reads the original 22-byte EOCD
                // record.
                raf.seek(finishPos);
                raf.read(eocdRecord);

                // Example: two entries of 100 bytes each, with 40 removed from each, leave
                // eocdCurPos at 1120 and a new size of 120 when cdPosition is 1000. The value
                // never exceeds the old int size, so the cast keeps it.
                int newCdSize = (int) (eocdCurPos - cdPosition); // 新的 Central Directory 大小

                // EOCD offset 12 is the directory size, stored little-endian. The directory offset
                // at 16 and the entry counts stay valid because the directory still starts at
                // cdPosition.
                eocdRecord[0 + 12] = (byte) (newCdSize >>> 0 & 0xFF);
                eocdRecord[1 + 12] = (byte) (newCdSize >>> 8 & 0xFF);
                eocdRecord[2 + 12] = (byte) (newCdSize >>> 16 & 0xFF);
                eocdRecord[3 + 12] = (byte) (newCdSize >>> 24 & 0xFF);

                elementBuffer.write(eocdRecord);

                // With the example numbers, finishPos becomes 1222, the end of the original file,
                // and eocdCurPos becomes 1142, the new file length.
                finishPos = finishPos + eocdRecord.length;

                eocdCurPos = eocdCurPos + eocdRecord.length;

                // Confirms the EOCD really was the final 22 bytes of the file, with nothing after
                // it that truncation would cut off.
                if (finishPos != len) {
                    AppLogger.error(LasmDecoder.decode(encodedStrings,
                            0x1ac360 ^ IntKeyDecoder.toKey("\u06e6\u06e5\u06e6"),
                            0xdc8f ^ IntKeyDecoder.toKey("\u06e5\u06e4"),
                            0x1aacd4 ^ IntKeyDecoder.toKey("\u06e1\u06e7\u06df")) + finishPos
                            + DecoderH.decode(encodedStrings,
                            0x1abcb2 ^ IntKeyDecoder.toKey("\u06e5\u06e1\u06e1"),
                            0x1ac620 ^ IntKeyDecoder.toKey("\u06e7\u06e8\u06e5"),
                            0x1aa1a6 ^ IntKeyDecoder.toKey("\u06e0\u06e5\u06e4")) + len);
                    return;
                }

                // Guards that the rewrite never makes the file longer than the original.
                if (eocdCurPos > finishPos) { //ZIP长度再增长
                    AppLogger.error(HexXorNegDecoder.decode(encodedStrings,
                            0x1ac8a5 ^ IntKeyDecoder.toKey("\u06e8\u06e2\u06e5"),
                            0x1ab275 ^ IntKeyDecoder.toKey("\u06e2\u06e0\u06e0"),
                            0x1ab192 ^ IntKeyDecoder.toKey("\u06e4\u06e2\u06e2")) + eocdCurPos
                            + StringDecoderA.decode(encodedStrings,
                            0x1ac39b ^ IntKeyDecoder.toKey("\u06e6\u06e7\u06df"),
                            0x1abe7e ^ IntKeyDecoder.toKey("\u06e5\u06e7\u06df"),
                            0x1aa9cd ^ IntKeyDecoder.toKey("\u06e1\u06e5\u06e4")) + finishPos);
                    return;
                }

                // The buffer holds the stripped entries followed by the patched EOCD; for the
                // example it is 142 bytes, ending at 1000 + 142 = 1142.
                byte[] zipBytes = elementBuffer.toByteArray();
                long cdEndPos = cdPosition + zipBytes.length;
                // Cross-checks the cursor arithmetic against the bytes actually buffered before
                // overwriting anything.
                if (eocdCurPos != cdEndPos) {
                    AppLogger.error(StrDecoderA.decode(encodedStrings,
                            0x1ac4b1 ^ IntKeyDecoder.toKey("\u06e7\u06df\u06e2"),
                            0x1ac550 ^ IntKeyDecoder.toKey("\u06e7\u06e1\u06e4"),
                            0xd989 ^ IntKeyDecoder.toKey("\u06e0\u06e3")) + eocdCurPos
                            + StringDecoderE.decode(encodedStrings,
                            0x1abb97 ^ IntKeyDecoder.toKey("\u06e4\u06e3\u06e1"),
                            0x1aaecc ^ IntKeyDecoder.toKey("\u06e1\u06e1\u06e8"),
                            0xd088 ^ IntKeyDecoder.toKey("\u06df\u06e6")) + cdPosition + zipBytes.length);
                    return;
                }

                // The flag is set just before the first write, so any IOException from here on is
                // rethrown to the caller instead of only being logged.
                raf.seek(cdPosition);
                writeStarted = true;

                raf.write(zipBytes);
                // Overwriting alone would leave the old tail in place, since the new directory is
                // shorter; truncating to eocdCurPos drops those bytes.
                raf.setLength(eocdCurPos);
            } else {
                // No write happened on this path, so a later IOException is still only logged.
                writeStarted = false;
            }

            // Closed explicitly so a close failure after writing goes through the catch block with
            // writeStarted still true.
            raf.close();

            // Cleared so the finally block does not close the handle a second time.
            raf = null;

            // The last number logged is the count of bytes removed; it is zero when no entry had
            // an extra field.
            AppLogger.verbose(StringDecoderH.decode(encodedStrings,
                    0x1abf91 ^ IntKeyDecoder.toKey("\u06e5\u06e7\u06df"),
                    0xdbf1 ^ IntKeyDecoder.toKey("\u06e0\u06df"),
                    0x1ab511 ^ IntKeyDecoder.toKey("\u06e5\u06e5\u06e0")) + finishPos
                    + DecoderH.decode(encodedStrings,
                    0x1abb84 ^ IntKeyDecoder.toKey("\u06e4\u06e5\u06df"),
                    0x1ab666 ^ IntKeyDecoder.toKey("\u06e3\u06e2\u06e1"),
                    0x1ac823 ^ IntKeyDecoder.toKey("\u06e8\u06e6\u06e2")) + eocdCurPos
                    + DecoderR.decode(encodedStrings,
                    0xddff ^ IntKeyDecoder.toKey("\u06e0\u06e1"),
                    0x1ab66b ^ IntKeyDecoder.toKey("\u06e3\u06e2\u06e8"),
                    0x1aa08f ^ IntKeyDecoder.toKey("\u06e0\u06e5\u06e0")) + (finishPos - eocdCurPos) + ')');

        } catch (IOException e) {
            // IOExceptions raised before any write leave the file intact, so they are only logged;
            // once writing has begun the exception is rethrown.
            AppLogger.warn(ShortTextJoiner.decode(encodedStrings,
                    0x1ac431 ^ IntKeyDecoder.toKey("\u06e7\u06e2\u06e6"),
                    0x1ab351 ^ IntKeyDecoder.toKey("\u06e2\u06e8\u06e2"),
                    0x1aaec2 ^ IntKeyDecoder.toKey("\u06e0\u06e3\u06e2")), e);
            if (writeStarted)
                throw e;
        } finally {

            // Reached with a non-null handle only when an early return or an exception skipped the
            // explicit close; a failure here is logged, not thrown.
            if (raf != null)
                try {
                    raf.close();
                } catch (Throwable e) {
                    AppLogger.warn(StringDecoderE.decode(encodedStrings,
                            0x1abbfa ^ IntKeyDecoder.toKey("\u06e4\u06e0\u06e5"),
                            0x1abdf4 ^ IntKeyDecoder.toKey("\u06e5\u06e2\u06e4"),
                            0x1ac875 ^ IntKeyDecoder.toKey("\u06e6\u06df\u06e1")), e);
                }

        }
    }

    /**
     * Reads two bytes, least significant first, and returns them as a signed short, so callers
     * must treat negative results as out of range. Bytes 0x2E 0x00 give 46.
     */
    private static short readLittleEndianShort(RandomAccessFile raf) throws IOException {
        int b1 = raf.read();
        int b2 = raf.read();
        // Either read returning -1 makes the OR negative and signals end of file.
        if ((b2 | b1) < 0)
            throw new EOFException();
        return (short) ((b1 << 0) + (b2 << 8));
    }

}
