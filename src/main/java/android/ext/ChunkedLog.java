/*
 * Splits each message into slices of at most 1023 characters and writes them one by one through
 * android.util.Log. Each public method passes a fixed priority code to logWithPriority. That
 * method fixes up the tag and fills in a null message before it loops over the slices. A throwable
 * is attached only to the final slice.
 */
package android.ext;

import android.lang.ShortTextJoiner;
import android.lang.IntKeyDecoder;
import android.util.Log;

import com.jiusui.nb.HexXorLoopDecoder;
import com.jiusui.nb.HexXorWhileDecoder;

/**
 * 将过长的日志字符串拆开输出
 */
public class ChunkedLog {
    /**
     * Shared source data for the fallback message, the out-of-memory notice and the default tag,
     * each read by a different decoder with its own key arguments.
     */
    private static final short[] encodedShorts = {1048, 1027, 1050, 1050, 1949, 1949, 1951, 2034, 1972, 1981, 1952, 2034, 1950, 1981, 1973, 2034, 2019, 2793, 2802, 2795, 2795};

    public static int verbose(String tag, String msg) {
        return logWithPriority(2, tag, msg, null);
	}

	public static int debug(String tag, String msg, Throwable x) {
        return logWithPriority(3, tag, msg, x);
	}

    /**
     * Codes map as 2 verbose, 3 debug with throwable, 6 error, 7 error with throwable, 9 warn and
     * 10 warn with throwable. Any other code logs nothing but still walks the slices. Returns 0
     * whenever it completes.
     */
    private static int logWithPriority(int priority, String tag0, String msg0, Throwable x) {
        tag0 = normalizeTag(tag0);
        // Replacing a null message keeps length() and substring() below from throwing.
        String msg = msg0 == null ? ShortTextJoiner.decode(encodedShorts, 0x1ab626 ^ IntKeyDecoder.keyOf("\u06e3\u06e0\u06e3"), 0x1ac522 ^ IntKeyDecoder.keyOf("\u06e7\u06e0\u06df"), 0x1aa3ed ^ IntKeyDecoder.keyOf("\u06df\u06e4\u06e0")) : msg0;

        final int SLICE = 0x3FF;
        int begin = 0;
        int len = msg.length();
        // The body runs at least once, so an empty message still makes one empty log call. A
        // 2500-character message yields slices 0-1023, 1023-2046 and 2046-2500.
        for (;;) {
            int size = len - begin;
            if (size > SLICE) size = SLICE;
            String slice = msg.substring(begin, begin+size);
            begin += size;

            try {
                switch(priority) {
                    // begin equals len only on the last slice, so the stack trace follows the
                    // whole message once. If that call runs out of memory, the slice is logged
                    // again without it.
                    case 3: /* D */ if (begin == len) {
                        try {
                            Log.d(tag0, slice, x);
                        } catch(OutOfMemoryError oom) {
                            Log.d(tag0, slice);
                        }
                    }
                    else Log.d(tag0, slice);
                    break;
                    case 9: Log.w(tag0, slice);
                    break;
                    case 10: if (begin == len) {
                        try {
                            Log.w(tag0, slice, x);
                        } catch(OutOfMemoryError oom) {
                            Log.w(tag0, slice);
                        }
                    }
                    else Log.w(tag0, slice);
                    break;
                    case 6: /* E */ Log.e(tag0, slice);
                    break;

                    case 7: if (begin == len) {
                        try {
                            Log.e(tag0, slice, x);
                        } catch(OutOfMemoryError oom) {
                            Log.e(tag0, slice);
                        }
                    }
                    else Log.e(tag0, slice);
                    break;
                    case 2: /* V */ Log.v(tag0, slice);
                    break;

                    default: break;
                }
            } catch(OutOfMemoryError oom) {
                // A slice that fails this way is replaced by a fixed error notice, and the
                // remaining slices are still attempted.
                Log.e(tag0, HexXorLoopDecoder.decode(encodedShorts, 0x1ac23a ^ IntKeyDecoder.keyOf("\u06e6\u06e7\u06df"), 0x1aa70d ^ IntKeyDecoder.keyOf("\u06df\u06df\u06e0"), 0x1aa0f2 ^ IntKeyDecoder.keyOf("\u06df\u06e0\u06e1")));
            }

            if (begin >= len) break;
        }

        return 0;
    }

    /**
     * A null tag gets a default, and a longer tag is cut to its first 23 characters.
     */
    private static String normalizeTag(String tag0) {
        if (tag0 == null) {
            tag0 = HexXorWhileDecoder.decode(encodedShorts, 0x1ab279 ^ IntKeyDecoder.keyOf("\u06e2\u06e0\u06e6"), 0x1ab260 ^ IntKeyDecoder.keyOf("\u06e2\u06e0\u06e2"), 0x1acb2b ^ IntKeyDecoder.keyOf("\u06e6\u06e2\u06e8"));
        } else if (tag0.length() > 0x17) {
            tag0 = tag0.substring(0, 0x17);
        }
        return tag0;
    }

    public static int error(String tag, String msg) {
        return logWithPriority(6, tag, msg, null);
	}

    public static int fatal(String tag, String msg, Throwable x) {
        return logWithPriority(7, tag, msg, x);
	}

    public static int warn(String tag, String msg) {
        return logWithPriority(9, tag, msg, null);
	}

	public static int warn(String tag, String msg, Throwable x) {
        return logWithPriority(10, tag, msg, x);
	}
}
