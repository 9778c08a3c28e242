package android.ext;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Opens the log file at Log2.logFilePath for appending; a failure is logged and leaves no writer.
 */
class OpenTask implements Runnable {
    @Override
    public void run() {
        try {
            Log2.writer = new BufferedWriter(new FileWriter(Log2.logFilePath, true));
            Log2.closed = false;
        } catch (IOException e) {
            Log2.warn(Log2.logFilePath, e);
        }
    }
}
