package android.ext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Copies a process's output, line by line, to the log (and to the log file while it is open),
 * then logs the process's exit code.
 */
class StreamDrainer extends Thread {
    private final String tag;
    private final InputStream in;
    private final Process process;

    StreamDrainer(String tag, InputStream in, Process process) {
        this.tag = tag;
        this.in = in;
        this.process = process;
        setDaemon(true);
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            for (String line; (line = reader.readLine()) != null; ) {
                AppLogger.verbose(tag, line);
                BufferedWriter writer = AppLogger.writer;
                if (writer != null) {
                    writer.write(line);
                    writer.newLine();
                    ThreadDispatcher.runOnIo(AppLogger.flushTask);
                }
            }
            AppLogger.verbose(tag, "exit " + process.waitFor());
        } catch (IOException | InterruptedException e) {
            AppLogger.warn(tag, e);
        }
    }
}
