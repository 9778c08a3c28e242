package android.fix;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation; the work is ViewInflater's.
 */
public class i {
    public static View a(int layout, ViewGroup root) {
        return ViewInflater.inflate(layout, root);
    }
}
