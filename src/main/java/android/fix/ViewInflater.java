/*
 * Inflates layout resources with Tools.getContext(), so callers need no context of their own.
 */
package android.fix;

import android.ext.Tools;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the app's layouts with Tools.getContext().
 */
public class ViewInflater {
    public static View inflate(int layout, ViewGroup root) {
        // With a non-null root, LayoutInflater attaches the new view to it and returns the root,
        // not the new view.
        return LayoutInflater.from(Tools.getContext()).inflate(layout, root);
    }
}
