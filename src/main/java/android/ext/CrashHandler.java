package android.ext;

import android.os.Build;

/** Builds the report of an error: where it happened, on what device, and its stack trace. */
class CrashHandler {
    /**
     * Writes the report to the log and returns it. A fatal report is flushed to the log file at
     * once, since the process may end right after it.
     */
    static String buildReport(Thread thread, Throwable error, boolean fatal) {
        String report = "thread: " + thread.getName() + " (" + thread.getId() + ")\ndevice: "
                + Build.MANUFACTURER + ' ' + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ")\n" + AppLogger.stackTraceOf(error);
        AppLogger.error(report);
        if (fatal) {
            AppLogger.flushIfDue(true);
        }
        return report;
    }
}
