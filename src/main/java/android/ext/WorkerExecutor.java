package android.ext;

/**
 * Background execution; the work is ThreadDispatcher's.
 */
public class WorkerExecutor {
    public static void runOnWorker(Runnable task) {
        ThreadDispatcher.runOnIo(task);
    }
}
