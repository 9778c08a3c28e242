/*
 * Checks the activity, application and service contexts for errors and logs the outcome. A message
 * is built from a description of each context, and a code collects one digit for each failing
 * context. When any context failed, a crash report carrying all collected causes is built, with
 * the causes attached as suppressed exceptions or as stack traces in the message, depending on the
 * platform level. The message with its code is logged whether or not a report was built.
 */
package android.ext;

import android.decode.CharDecoder;
import android.annotation.TargetApi;
import android.app._u6e7u6e5u6e6u6e4;
import android.fix.TextUnmasker;
import android.lang.KeyTable;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import luaj.TextDecoder;
import luaj.a.ShortUnmasker;

class ErrorReportTask implements Runnable {
    ErrorReportTask() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void run() {
        // each failing context adds its own digit (1, 10, 100) to the code
        int code = 0;
        List<Throwable> causes = new ArrayList<Throwable>();
        // The header interleaves decoded text pieces with descriptions of the activity,
        // application and service contexts, in that order. The code is appended only after the
        // checks below.
        StringBuilder msg = new StringBuilder().append(CharDecoder.decode(encodedShorts, 0x1ac16e ^ KeyTable.lookup("\u06e6\u06e0\u06e8"), 0x1ab696 ^ KeyTable.lookup("\u06e3\u06e3\u06e2"), 0x1aa318 ^ KeyTable.lookup("\u06df\u06e7\u06e0"))).append(Tools.describe(StatusActivity.activityContext)).append(ShortUnmasker.decode(encodedShorts, 0x1aab13 ^ KeyTable.lookup("\u06e0\u06e1\u06e8"), 0xdcc9 ^ KeyTable.lookup("\u06e6\u06e7"), 0x1acd15 ^ KeyTable.lookup("\u06e6\u06e1\u06e2"))).append(Tools.describe(StatusActivity.appContext)).append(TextUnmasker.decode(encodedShorts, 0x1ac911 ^ KeyTable.lookup("\u06e8\u06e1\u06e6"), 0x1ac269 ^ KeyTable.lookup("\u06e6\u06e8\u06e3"), 0x1abc04 ^ KeyTable.lookup("\u06e5\u06e4\u06e0"))).append(Tools.describe(MainService.context)).append(_u6e7u6e5u6e6u6e4.ۥۣۢۤ(encodedShorts, 0x1ac141 ^ KeyTable.lookup("\u06e6\u06e0\u06df"), 0x1aaf75 ^ KeyTable.lookup("\u06e1\u06e7\u06e3"), 0x1ab3ef ^ KeyTable.lookup("\u06e4\u06e0\u06e0")));
        Throwable cause = Tools.contextError(StatusActivity.activityContext);
        if (cause != null) {
            code |= 1;
            causes.add(cause);
        }
        cause = Tools.contextError(StatusActivity.appContext);
        if (cause != null) {
            // 1, 10 and 100 share no bits, so OR acts like addition: the activity and service
            // contexts failing give 1 | 100 = 101.
            code |= 10;
            causes.add(cause);
        }
        // The service context is checked only when it is set.
        if (MainService.context != null && (cause = Tools.contextError(MainService.context)) != null) {
            code |= 100;
            causes.add(cause);
        }
        // A code of 0 means no context failed, so only the message is logged and no report is
        // built.
        String title = msg.append(code).toString();
        if (code > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // no suppressed exceptions before KitKat: put the stack traces into the message
                StringBuilder sb = new StringBuilder(title);
                for (final Throwable t : causes) {
                    sb.append(TextDecoder.decode(encodedShorts, 0x1aafb3 ^ KeyTable.lookup("\u06e1\u06e8\u06e6"), 0x1ac22b ^ KeyTable.lookup("\u06e6\u06e6\u06e7"), 0x1abe49 ^ KeyTable.lookup("\u06e5\u06e0\u06e4"))).append(AppLogger.stackTraceOf(t));
                }
                title = sb.toString();
                CrashHandler.buildReport(Thread.currentThread(), new RuntimeException(title), false);
            } else {
                // From KitKat on, each cause is attached as a suppressed exception of one
                // RuntimeException, so their traces travel with the report.
                Throwable throwable = new RuntimeException(title);
                for (final Throwable t : causes) {
                    throwable.addSuppressed(t);
                }
                CrashHandler.buildReport(Thread.currentThread(), throwable, false);
            }
        }
        AppLogger.verbose(title);
    }

    /**
     * Text pieces for every decode call above, each read from its own offset.
     */
    private static final short[] encodedShorts = new short[] {
            1187,1167,1166,1172,1157,1176,1172,1216,1161,1166,1158,1167,
            1230,1216,1153,1155,1172,1216,1229,1216,3241,3250,3315,3298,
            3298,3250,3263,3250,
            542,517,577,580,576,517,520,517,
            2608,2603,2665,2666,2671,2603,2598,2603,
            1002,947,917,912,914,901,915,915,
            901,900,986,960
    };
}
