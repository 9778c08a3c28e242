package android.ext;

/**
 * The target app: its package name and the number its saved lists are keyed by (the process id,
 * so a list saved in the same run needs no moving between regions).
 */
class AppEntry {
    final String packageName;
    final int pid;

    AppEntry(String packageName, int pid) {
        this.packageName = packageName;
        this.pid = pid;
    }
}
