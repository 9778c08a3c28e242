package android.ext;

import android.content.DialogInterface;
import android.widget.EditText;

/** Puts the value picked from the history into the field that opened the picker. */
class HistoryClickListener implements DialogInterface.OnClickListener {
    final HistoryAdapter adapter;
    final EditText field;

    HistoryClickListener(HistoryAdapter adapter, EditText field) {
        this.adapter = adapter;
        this.field = field;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        field.setText(value);
        field.setSelection(value.length());
    }
}
