package android.fix;

import android.content.Context;

/** The app's LinearLayout, created in code by this name. */
public class LinearLayout extends android.widget.LinearLayout {
    public LinearLayout(Context context) {
        super(context);
    }
}
