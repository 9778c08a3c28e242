package android.ext;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

/** The history picker: the recorded values of one data type. A click on its title clears the history. */
class HistoryAdapter extends ArrayAdapter implements View.OnClickListener {
    /** Set when the history was changed while the picker is shown. */
    static boolean changed;
    AlertDialog dialog;

    /** dataType is a mask of types; -1 lists every value. */
    HistoryAdapter(Context context, int dataType) {
        super(context, android.R.layout.simple_list_item_1);
        for (Object o : RecentHistory.entries) {
            HistoryEntry e = (HistoryEntry) o;
            if ((e.type & dataType) != 0) add(e.value);
        }
    }

    @Override
    public void onClick(View view) {
        RecentHistory.clear();
        RecentHistory.save();
        changed = true;
        Tools.dismiss(dialog);
    }
}
