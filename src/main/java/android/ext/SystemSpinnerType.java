package android.ext;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Picks a value type: shows the chosen type's name and, on a click, a list of the types (names
 * keyed by type, as BaseValue.getSetFor gives them). A list dialog stands in for a drop-down,
 * which overlay windows cannot always show.
 */
public class SystemSpinnerType extends Button implements View.OnClickListener, DialogInterface.OnClickListener {
    private SparseArray<Object> data = new SparseArray<>();
    private int selected;
    private DialogInterface.OnClickListener listener;

    public SystemSpinnerType(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public SystemSpinnerType(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setData(SparseArray<Object> data) {
        this.data = data;
        setSelected(selected);
    }

    public void setSelected(int type) {
        selected = type;
        Object name = data.get(type);
        setText(name == null ? "" : name.toString());
    }

    public int getSelected() {
        return selected;
    }

    /** The listener's onClick(dialog, type) runs after the user picks a type. */
    public void setOnItemSelectedListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CharSequence[] names = new CharSequence[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(data.valueAt(i));
        }
        DialogHelper.showBuilder(DialogHelper.createBuilder(getContext())
                .setSingleChoiceItems(names, data.indexOfKey(selected), this));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Tools.dismiss(dialog);
        setSelected(data.keyAt(which));
        if (listener != null) {
            listener.onClick(dialog, selected);
        }
    }
}
