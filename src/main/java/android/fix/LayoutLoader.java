package android.fix;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation; the work is ViewInflater's.
 */
public class LayoutLoader {
    public static View inflate(int layout, ViewGroup root) {
        return ViewInflater.inflate(layout, root);
    }
}
