package android.ext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's input field. Its data type, a mask (1 numbers, 4 paths; -1 until set: every kind),
 * picks the input history that RecentHistory offers for it.
 */
public class EditText extends android.widget.EditText implements TypedEditText {
    private int dataType = -1;

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getDataType() {
        return dataType;
    }
}
