package android.ext;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

/**
 * The calculator's helper keys: each types its own label into the dialog's field (the tag of the
 * list view beside them) at the cursor, in place of any selection.
 */
class ButtonHandler implements View.OnClickListener {
    final RegionList list;

    ButtonHandler(InputDialog owner, RegionList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        android.widget.EditText field = (android.widget.EditText) list.getTag();
        int a = Math.max(field.getSelectionStart(), 0), b = Math.max(field.getSelectionEnd(), 0);
        Editable text = field.getText();
        text.replace(Math.min(a, b), Math.max(a, b), ((TextView) view).getText());
    }
}
