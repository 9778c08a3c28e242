package android.ext;

/**
 * Writes the log file's buffer to disk when the flush interval has passed.
 */
class FlushTask implements Runnable {
    @Override
    public void run() {
        AppLogger.flushIfDue(false);
    }
}
