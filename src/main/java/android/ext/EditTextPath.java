package android.ext;

import android.content.Context;
import android.util.AttributeSet;

/** A path field; its path type (0 a directory, 1 a file to open, 2 a file to save) guides the path selector. */
public class EditTextPath extends EditText {
    private int pathType;

    public EditTextPath(Context context) {
        super(context);
    }

    public EditTextPath(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public int getPathType() {
        return pathType;
    }
}
