package android.fix;

import android.content.Context;
import android.util.AttributeSet;

/** The app's TextView, declared in layouts by this name. */
public class TextView extends android.widget.TextView {
    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
