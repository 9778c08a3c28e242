/*
 * Shuts down AppLogger's writer when run: it marks the logger closed, flushes and closes the
 * writer, then drops the reference. An IOException from flushing or closing is reported through
 * ChunkedLog.debug rather than rethrown.
 */
package android.ext;

import android.fix.DecoderF;
import android.lang.IntKeyDecoder;

import java.io.IOException;

import lasm.DecoderK;

/**
 * 日志模块关闭并写入文件
 */
class LogCloser implements Runnable {
	// 编码的字符串数据
	private static final short[] encodedShorts = {484, 459, 449, 471, 458, 460, 449, 502, 448, 471, 467, 460, 454, 448, 1302, 1333, 1341, 1402, 1337, 1334, 1333, 1321, 1343, 1376, 1402, 1299, 1397, 1301};

    @Override
	public void run() {
		// The flag is set first and even when no writer exists, so a run always marks the logger
		// closed.
		AppLogger.closed = true;
		if(null != AppLogger.writer) {
			try {
				try {
					AppLogger.writer.flush();
				} finally {
					// closed and cleared even when the flush or the close fails
					AppLogger.writer.close();
				}
			} catch(IOException e) {
				ChunkedLog.debug(DecoderK.decode(encodedShorts, 0xdc60 ^ IntKeyDecoder.keyOf("\u06e3\u06e3"), 0x1ac9e8 ^ IntKeyDecoder.keyOf("\u06e8\u06e8\u06e6"), 0x1ab7a9 ^ IntKeyDecoder.keyOf("\u06e3\u06df\u06e8")), DecoderF.decode(encodedShorts, 0x1aabb3 ^ IntKeyDecoder.keyOf("\u06e0\u06e7\u06e4"), 0x1aa770 ^ IntKeyDecoder.keyOf("\u06df\u06e3\u06e2"), 0x1abf3b ^ IntKeyDecoder.keyOf("\u06e4\u06e4\u06e1")), e);
			} finally {
				// Clearing the field here also covers unchecked failures from flush or close.
				AppLogger.writer = null;
			}
		}
	}
}
