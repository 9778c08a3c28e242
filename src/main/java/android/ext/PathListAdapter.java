package android.ext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The folder browser's list of files; its rows are made by the dialog. */
class PathListAdapter extends ArrayAdapter {
    final PathSelectorDialog owner;

    PathListAdapter(PathSelectorDialog owner, Context context, ArrayList files) {
        super(context, 0, files);
        this.owner = owner;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        return owner.getView(pos, convertView, parent);
    }
}
