package android.ext;

import android.decode.StringDecoderF;
import android.keys.StringDecoderG;
import android.keys.StringDecoderI;
import android.decode2.StrDecoderB;
import android.decode2.StrDecoderC;
import android.fix.EncodedStringDecoderC;
import android.lang.StringDecoderH;
import android.lang.IntKeyDecoder;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import lasm.DecoderL;
import lasm.DecoderM;
import lasm.DecoderN;
import lasm.EncodedStringDecoderJ;

public class AppLogger {
    /** 编码的字符串数据 */
    private static final short[] encodedShorts = {2209, 2274, 2287, 2301, 2298, 2257, 2300, 2299, 2272, 2208, 2274, 2273, 2281, 2648, 2645, 2587, 2586, 2587, 2576, 2645, 2648, 2963, 3004, 2998, 2976, 3005, 3003, 2998, 2945, 2999, 2976, 2980, 3003, 2993, 2999, 2052, 2091, 2081, 2103, 2090, 2092, 2081, 2070, 2080, 2103, 2099, 2092, 2086, 2080, 2807, 2772, 2769, 2709, 2780, 2776, 2757, 2777, 2768, 2776, 2768, 2779, 2753, 2772, 2753, 2780, 2778, 2779, 2262, 2257, 2250, 2280, 2251, 2243, 2283, 2250, 2292, 2262, 2251, 2247, 2241, 2263, 2263, 2273, 2262, 2262, 2295, 2256, 2262, 2241, 2245, 2249, 773, 810, 800, 822, 811, 813, 800, 791, 801, 822, 818, 813, 807, 801, 3061, 3030, 3038, 2969, 3022, 3019, 3024, 3021, 3036, 2947, 2969, 3056, 2966, 3062, 2467, 2444, 2438, 2448, 2445, 2443, 2438, 2481, 2439, 2448, 2452, 2443, 2433, 2439, 1446, 1417, 1411, 1429, 1416, 1422, 1411, 1460, 1410, 1429, 1425, 1422, 1412, 1410, 3021, 3063, 3062, 3021, 3044, 3023, 3047, 3055, 3053, 3056, 3067, 3015, 3056, 3056, 3053, 3056, 2978, 2995, 2952, 1726, 913, 939, 938, 913, 952, 915, 955, 947, 945, 940, 935, 923, 940, 940, 945, 940, 1022, 1004, 980, 2781, 2784, 2811, 2813, 2792, 2796, 2801, 2807, 2806, 2744, 2807, 2806, 2744, 2792, 2794, 2801, 2806, 2796, 2763, 2796, 2809, 2811, 2803, 2764, 2794, 2809, 2811, 2813, 2722, 2744, 855, 888, 882, 868, 889, 895, 882, 837, 883, 868, 864, 895, 885, 883, 2821, 2858, 2848, 2870, 2859, 2861, 2848, 2839, 2849, 2870, 2866, 2861, 2855, 2849};

    /** 解码得到的默认标签 */
    static String defaultTag = StringDecoderG.decode(encodedShorts, 0x1aa817 ^ IntKeyDecoder.keyOf("\u06df\u06e8\u06e0"), 0xdc89 ^ IntKeyDecoder.keyOf("\u06e4\u06e8"), 0x1abe4e ^ IntKeyDecoder.keyOf("\u06e3\u06e5\u06e2"));

    /** 正在运行的日志文件 */
    public static String logFilePath = DecoderL.decode(encodedShorts, 0x1ab312 ^ IntKeyDecoder.keyOf("\u06e2\u06e6\u06e3"), 0x1ab9e4 ^ IntKeyDecoder.keyOf("\u06e4\u06e0\u06e8"), 0xd68f ^ IntKeyDecoder.keyOf("\u06e8\u06e2"));
    /** 日志是否已关闭 */
	static volatile boolean closed = false;
    /** 日志文件的写入句柄 */
	static volatile BufferedWriter writer = null;
    /** 串型化缓冲区 */
	static StringBuilder buffer = null;
    /** 上次刷入磁盘的时间 */
	private static long lastFlushTime = 0L;
    /** 刷入磁盘任务的实现 */
	static final Runnable flushTask = new FlushTask();


	/**
	 * VERBOSE级别的日志输出方法
	 */
	public static int verbose(String msg) {
		return verbose(StrDecoderB.decode(encodedShorts, 0x1aaf28 ^ IntKeyDecoder.keyOf("\u06e1\u06e5\u06e1"), 0x1ac9a7 ^ IntKeyDecoder.keyOf("\u06e8\u06e6\u06e7"), 0x1ab955 ^ IntKeyDecoder.keyOf("\u06e2\u06e1\u06e6")), msg);
	}

	/**
	 * VERBOSE级别的日志输出方法
	 */
	public static int verbose(String tag, String msg) {
		return ChunkedLog.verbose(tag, msg);
	}

	/**
	 * DEBUG级别的日志输出方法
	 */
	public static int debug(String tag, String msg, Throwable t) {
		return ChunkedLog.debug(tag, msg, t);
	}

	/**
	 * DEBUG级别的日志输出方法
	 */
	public static int debug(String msg, Throwable t) {
		return debug(StringDecoderH.decode(encodedShorts, 0x1ac9eb ^ IntKeyDecoder.keyOf("\u06e8\u06e7\u06e7"), 0x1aa72e ^ IntKeyDecoder.keyOf("\u06df\u06e0\u06e1"), 0xd4b9 ^ IntKeyDecoder.keyOf("\u06e8\u06e4")), msg, t);
	}

	/**
	 * ERROR级别的日志输出方法
	 */
	public static int error(String msg) {
		return error(HexXorStringDecoderHolder.decode(encodedShorts, 0x1ac95b ^ IntKeyDecoder.keyOf("\u06e8\u06e2\u06e6"), 0x6d1 ^ IntKeyDecoder.keyOf("\u06df"), 0xd202 ^ IntKeyDecoder.keyOf("\u06df\u06df")), msg);
	}

	/**
	 * ERROR级别的日志输出方法
	 */
	public static int error(String msg, Throwable t) {
		return fatal(DecoderM.decode(encodedShorts, 0x1ac28d ^ IntKeyDecoder.keyOf("\u06e6\u06e5\u06e7"), 0x1aaeea ^ IntKeyDecoder.keyOf("\u06e1\u06e2\u06e5"), 0x1ab74f ^ IntKeyDecoder.keyOf("\u06e2\u06e2\u06e8")), msg, t);
	}

	/**
	 * ERROR级别的日志输出方法
	 */
	public static int error(String tag, String msg) {
		return ChunkedLog.error(tag, msg);
	}

	/**
	 * ERROR级别的日志输出方法
	 */
	public static int error(Throwable t) {
		return error(StrDecoderC.decode(encodedShorts, 0x1aaad4 ^ IntKeyDecoder.keyOf("\u06e0\u06e0\u06e5"), 0x1aa7f2 ^ IntKeyDecoder.keyOf("\u06df\u06e6\u06e7"), 0x1ac3df ^ IntKeyDecoder.keyOf("\u06e8\u06e4\u06e6")), t);
	}

	/**
	 * ERROR级别（带异常）的日志输出方法
	 */
	public static int fatal(String tag, String msg, Throwable t) {
		return ChunkedLog.fatal(tag, msg, t);
	}

	/**
	 * ERROR级别（带异常）的日志输出方法
	 */
	public static int fatal(String msg, Throwable t) {
		return fatal(defaultTag, msg, t);
	}

	/**
	 * WARN级别的日志输出方法
	 */
	public static int warn(String tag, String msg) {
		return ChunkedLog.warn(tag, msg);
	}

	/**
	 * WARN级别的日志输出方法
	 */
	public static int warn(String msg) {
		return warn(StringDecoderI.decode(encodedShorts, 0x1aae25 ^ IntKeyDecoder.keyOf("\u06e1\u06e3\u06df"), 0x1abacc ^ IntKeyDecoder.keyOf("\u06e4\u06e7\u06e5"), 0x1ab032 ^ IntKeyDecoder.keyOf("\u06e2\u06e6\u06e8")), msg);
	}

	/**
	 * WARN级别的日志输出方法
	 */
	public static int warn(String tag, String msg, Throwable t) {
		return ChunkedLog.warn(tag, msg, t);
	}

	/**
	 * WARN级别的日志输出方法
	 */
	public static int warn(String msg, Throwable t) {
		return warn(EncodedStringDecoderJ.decode(encodedShorts, 0x1aba60 ^ IntKeyDecoder.keyOf("\u06e4\u06e5\u06e7"), 0x1abd82 ^ IntKeyDecoder.keyOf("\u06e5\u06df\u06e6"), 0x1acd40 ^ IntKeyDecoder.keyOf("\u06e7\u06e7\u06e4")), msg, t);
	}

	/**
	 * 分段打印过长的日志
	 */
	public static int logLong(String log) {
		// Splits the text into 1003-character pieces, each logged separately under the default
		// tag; 2500 chars become 0–1003, 1003–2006 and 2006–2500. An empty string logs nothing; a
		// null string throws on length().
		final int SLICE_SIZE = 1003;
		int begin = 0;
		int end = 0;
		int len = log.length();
		for(; begin < len; begin += SLICE_SIZE) {
			end = begin + SLICE_SIZE;
			if (end > len) end = len;
			AppLogger.verbose(log.substring(begin, end));
		}

        // Always 0, whatever was logged.
        return 0;
	}

	/**
	 * 从单一的Throwable中提取调用栈
	 */
	public static String stackTraceOf(Throwable t0) {
        // Null yields an empty string rather than a trace.
        if (t0 == null) return "";

        // 检查是网络连接异常
		Throwable t = t0;
        // Any UnknownHostException anywhere in the cause chain suppresses the whole trace and
        // yields an empty string.
        for(;t != null;t = t.getCause())
            if (t instanceof UnknownHostException)
                return "";

        // 将异常中的调用栈信息提取到字符串中
		final StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		try {
			t0.printStackTrace(pw);
		} catch(OutOfMemoryError oom) {
			// Printing the full trace ran out of memory, so only each cause's toString() is
			// written, one per cause, walking getCause().
			pw.write(EncodedStringDecoderJ.decode(encodedShorts, 0x1aafae ^ IntKeyDecoder.keyOf("\u06e1\u06e5\u06e1"), 0x1ac99b ^ IntKeyDecoder.keyOf("\u06e8\u06e5\u06e5"), 0x1acd85 ^ IntKeyDecoder.keyOf("\u06e7\u06e7\u06e7")));
			for(Throwable cause = t0;cause != null;cause = cause.getCause()) {
				try {
					pw.write(cause.toString());
					pw.write(StringDecoderF.decode(encodedShorts, 0x1ac5ed ^ IntKeyDecoder.keyOf("\u06e7\u06e1\u06e5"), 0x1ac607 ^ IntKeyDecoder.keyOf("\u06e7\u06e7\u06e6"), 0x1ab8b7 ^ IntKeyDecoder.keyOf("\u06e5\u06e3\u06e1")));
				} catch(OutOfMemoryError oom2) {
					// A second OutOfMemoryError writes a marker and stops walking the chain; what
					// was written so far is kept.
					pw.write(DecoderN.decode(encodedShorts, 0x1ac1e0 ^ IntKeyDecoder.keyOf("\u06e6\u06df\u06e0"), 0x1ac213 ^ IntKeyDecoder.keyOf("\u06e6\u06e5\u06df"), 0x1ac675 ^ IntKeyDecoder.keyOf("\u06e7\u06e4\u06e8")));
					break;
				}
			}
		} catch(Throwable other) {
			// Any other failure while printing leaves whatever was already written and appends the
			// thrown message.
			pw.write(HexXorStringDecoderHolder.decode(encodedShorts, 0x1ab2f3 ^ IntKeyDecoder.keyOf("\u06e2\u06df\u06e6"), 0x1aa73f ^ IntKeyDecoder.keyOf("\u06df\u06e0\u06e2"), 0x1ab8fd ^ IntKeyDecoder.keyOf("\u06e2\u06e0\u06e3")) +other.getMessage());
		}
		pw.flush();
		String trace = sw.toString();
		return trace == null ? "" : trace;
	}

	/**
	 * 启动日志记录服务
	 */
	public static void open() {
		// Nothing is opened here; OpenTask is handed to ThreadDispatcher.runOnIo.
		ThreadDispatcher.runOnIo(new OpenTask());
	}

	/**
	 * 关闭日志的写入句柄
	 */
	public static void shutdown() {
		// Closing is also handed to runOnIo, as LogCloser, so the writer may still be set when
		// this returns.
		ThreadDispatcher.runOnIo(new LogCloser());
	}


	/**
	 * 日志定时刷入磁盘间隔：毫秒
	 */
	private static final int FLUSH_INTERVAL = 0x1388;

	/**
	 * 将内存中的字符串型缓冲写入到日志文件中
	 */
	public static boolean flushIfDue(boolean force) {
		// Without an open writer nothing is flushed and false is returned.
		if(null == writer)
			return false;

		try {
			long now = System.currentTimeMillis();
			// Flushes at most once per FLUSH_INTERVAL (0x1388 = 5000 ms) unless force is set; with
			// lastFlushTime at 0 the first call always flushes.
			if((now - lastFlushTime) > FLUSH_INTERVAL || force) {
				// writer is read again here after the null check, and LogCloser can set it to null
				// in between; the NPE is swallowed and the call still counts as a flush.
				try {
					writer.flush();
				} catch(NullPointerException npe) {}
				lastFlushTime = now;
				return true;
			}
		} catch(IOException iox) {
			// An I/O failure is only logged; lastFlushTime is left unchanged, so the next call
			// retries.
			ChunkedLog.debug(EncodedStringDecoderC.decode(encodedShorts, 0x1aa765 ^ IntKeyDecoder.keyOf("\u06df\u06e1\u06e0"), 0x1ab6ac ^ IntKeyDecoder.keyOf("\u06e3\u06e4\u06e3"), 0x1ab1c0 ^ IntKeyDecoder.keyOf("\u06e2\u06e1\u06e3")), ShortArrayDecoder.decode(encodedShorts, 0x1ac5cc ^ IntKeyDecoder.keyOf("\u06e7\u06e4\u06e2"), 0x1aabee ^ IntKeyDecoder.keyOf("\u06e0\u06e8\u06e8"), 0x1abd66 ^ IntKeyDecoder.keyOf("\u06e3\u06e6\u06e2")), iox);
		}

		return false;
	}

	/**
	 * 启动对外部命令执行结果信息流的线程，输出日志
	 */
	public static void drainProcess(final Process process, InputStream in) {
		// A null process starts no thread; the stream itself is not checked here.
		if(null == process)
			return;

        // The drainer thread starts at once and reads in on its own thread.
        new StreamDrainer(HexXorStringDecoderHolder.decode(encodedShorts, 0x1aaabd ^ IntKeyDecoder.keyOf("\u06e0\u06e1\u06df"), 0x6fa ^ IntKeyDecoder.keyOf("\u06e2"), 0x1aa263 ^ IntKeyDecoder.keyOf("\u06e0\u06df\u06e6")), in, process).start();
	}

}
