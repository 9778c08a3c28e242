package android.ext;

import java.io.File;
import java.util.Locale;

/** An entry of the folder browser. Folders sort first, then names ignoring case. */
class PathMatch implements Comparable {
    final File file;
    final boolean isDir;

    PathMatch(File file) {
        this.file = file;
        this.isDir = PathSelector.isDirectory(file);
    }

    @Override
    public int compareTo(Object o) {
        PathMatch m = (PathMatch) o;
        if (isDir != m.isDir) return isDir ? -1 : 1;
        return file.getName().toLowerCase(Locale.US).compareTo(m.file.getName().toLowerCase(Locale.US));
    }
}
