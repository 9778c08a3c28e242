package android.fix;

import android.content.Context;
import android.ext.Tools;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the app's layouts with Tools.getContext(); LayoutLoader, ViewLoader and i hand on to it.
 */
public class ViewInflater {
    public static View inflate(int layout, ViewGroup root) {
        return from(Tools.getContext()).inflate(layout, root);
    }

    public static View inflateView(int layout, ViewGroup root) {
        return inflate(layout, root);
    }

    public static LayoutInflater from(Context context) {
        return LayoutInflater.from(context);
    }
}
