package android.fix;

import android.content.Context;

/** The app's Button, created in code by this name. */
public class Button extends android.widget.Button {
    public Button(Context context) {
        super(context);
    }
}
