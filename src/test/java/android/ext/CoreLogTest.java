/*
 * Checks AppLogger's output through Robolectric's ShadowLog: long messages are cut into slices at
 * the caller's level, long tags are shortened, logLong uses the default tag, and stackTraceOf
 * renders exception chains. assertLogged compares slice count, level, each slice length and where
 * the throwable lands, and assertSliced applies it to one tag and then clears the log so the next
 * call starts empty.
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.net.UnknownHostException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class CoreLogTest {
    private static final String TAG = "core-log";

    private static void assertLogged(List<LogItem> logs, int type, Throwable t, int... lengths) {
        assertEquals(lengths.length, logs.size());
        for (int i = 0; i < lengths.length; i++) {
            assertEquals(type, logs.get(i).type);
            assertEquals(lengths[i], logs.get(i).msg.length());
            // The throwable goes with the last slice only.
            assertSame(i == lengths.length - 1 ? t : null, logs.get(i).throwable);
        }
    }

    private static void assertSliced(int type, Throwable t) {
        // A 2100-character message splits as 1023 + 1023 + 54 = 2100.
        assertLogged(ShadowLog.getLogsForTag(TAG), type, t, 1023, 1023, 54);
        ShadowLog.clear();
    }

    @Test
    public void chunkedLogSlicesLongMessagesAtTheirOwnLevel() {
        String msg = "x".repeat(2100);
        Throwable t = new Exception();
        ShadowLog.clear();
        AppLogger.verbose(TAG, msg);
        assertSliced(Log.VERBOSE, null);
        AppLogger.debug(TAG, msg, t);
        assertSliced(Log.DEBUG, t);
        AppLogger.warn(TAG, msg);
        assertSliced(Log.WARN, null);
        AppLogger.warn(TAG, msg, t);
        assertSliced(Log.WARN, t);
        AppLogger.error(TAG, msg);
        assertSliced(Log.ERROR, null);
        // fatal is expected at the ERROR level.
        AppLogger.fatal(TAG, msg, t);
        assertSliced(Log.ERROR, t);
    }

    @Test
    public void chunkedLogCutsLongTagsAndLogsEmptyOrNullMessagesOnce() {
        ShadowLog.clear();
        String tag = "t".repeat(30);
        AppLogger.verbose(tag, "");
        AppLogger.error(tag, (String) null);
        // A 30-character tag is cut to its first 23 characters, and the empty message and the null
        // one each give exactly one entry.
        List<LogItem> logs = ShadowLog.getLogsForTag(tag.substring(0, 23));
        assertEquals(2, logs.size());
        assertEquals("", logs.get(0).msg);
    }

    @Test
    public void logLongLogsVerboseSlicesUnderTheDefaultTag() {
        ShadowLog.clear();
        assertEquals(0, AppLogger.logLong("y".repeat(2500)));
        // logLong returns 0 and splits 2500 characters as 1003 + 1003 + 494, smaller slices than
        // the tagged methods use.
        assertLogged(ShadowLog.getLogsForTag(AppLogger.defaultTag), Log.VERBOSE, null, 1003, 1003, 494);
    }

    @Test
    public void stackTraceOfPrintsTheChainButNothingForAnUnknownHost() {
        String trace = AppLogger.stackTraceOf(new RuntimeException("boom", new IllegalStateException("cause")));
        assertTrue(trace, trace.startsWith("java.lang.RuntimeException: boom"));
        assertTrue(trace, trace.contains("Caused by: java.lang.IllegalStateException: cause"));
        assertTrue(trace.contains("CoreLogTest.stackTraceOf"));
        // An UnknownHostException as the cause, or a null throwable, yields an empty string
        // instead of a trace.
        assertEquals("", AppLogger.stackTraceOf(new RuntimeException(new UnknownHostException("h"))));
        assertEquals("", AppLogger.stackTraceOf(null));
    }
}
