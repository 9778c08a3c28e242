package android.ext;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Opens the log file at AppLogger.logFilePath for appending; a failure is logged and leaves no writer.
 */
class OpenTask implements Runnable {
    @Override
    public void run() {
        try {
            AppLogger.writer = new BufferedWriter(new FileWriter(AppLogger.logFilePath, true));
            AppLogger.closed = false;
        } catch (IOException e) {
            AppLogger.warn(AppLogger.logFilePath, e);
        }
    }
}
