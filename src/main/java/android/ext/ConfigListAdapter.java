package android.ext;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The settings list: one row per Config option. As a button listener it opens the list; a row
 * click opens that option's dialog.
 */
class ConfigListAdapter extends BaseAdapter implements DialogInterface.OnClickListener {
    private static ConfigListAdapter instance;

    static synchronized DialogInterface.OnClickListener getListener() {
        if (instance == null) {
            instance = new ConfigListAdapter();
        }
        return instance;
    }

    /** Shows the options' new values in an open list. */
    static void refresh() {
        if (instance != null) {
            instance.notifyDataSetChanged();
        }
    }

    static void showHint(int resId) {
        DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage(StringResolver.getText(resId))
                .setPositiveButton(2131165341, null));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < 0) {
            DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(Tools.titleView(R.string.settings_title))
                    .setAdapter(this, this).setNegativeButton(R.string.close, null));
        } else if (getItem(which) instanceof BasePreference) {
            ((BasePreference) getItem(which)).show();
        } else {
            ((Config.OptionMultiChoice) getItem(which)).show();
        }
    }

    @Override
    public int getCount() {
        return Config.items.length;
    }

    @Override
    public Object getItem(int position) {
        return Config.items[position];
    }

    @Override
    public long getItemId(int position) {
        return Config.idOf(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
        }
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
