package android.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The browse button beside a path field, which is its tag: a click opens the folder browser for
 * that field. Also lists folders for the browser.
 */
public class PathSelector extends ImageView implements View.OnClickListener {
    /** The browser's plain mode: it lists hidden (dot) entries too. */
    static boolean toggleMode;

    public PathSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        new PathSelectorDialog(this).onClick(view);
    }

    /**
     * The entries of dir named in names, sorted by order (null: folders first, then by name
     * ignoring case). A folder browser (pathType 0) lists folders only, and outside plain mode
     * hidden entries are left out.
     */
    static ArrayList buildEntries(int pathType, File dir, String[] names, Comparator order, boolean plain) {
        ArrayList list = new ArrayList();
        for (String name : names) {
            PathMatch m = new PathMatch(new File(dir, name));
            if ((plain || !name.startsWith(".")) && (pathType != 0 || m.isDir)) list.add(m);
        }
        Collections.sort(list, order);
        return list;
    }

    static boolean isDirectory(File f) {
        return f.isDirectory();
    }

    /** The names in dir, or null when it cannot be read. */
    static String[] listNames(File dir) {
        return dir.list();
    }
}
