package android.ext;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Keys shown under a dialog's view when bit 1 of Config.flags is set, for overlay windows where
 * the system keyboard does not come up. A key types into the focused field of the window; '\b'
 * deletes.
 */
public class InternalKeyboard extends LinearLayout implements View.OnClickListener {
    private static final String[] NUMBER_KEYS = { "789ABC", "456DEF", "123-.\b", "0xh;: " };
    private static final String[] TEXT_KEYS = { "1234567890", "qwertyuiop", "asdfghjkl\b", "zxcvbnm._/" };
    private Window window;

    InternalKeyboard(Context context, boolean numeric) {
        super(context);
        setOrientation(VERTICAL);
        setId(R.id.internal_keyboard);
        for (String row : numeric ? NUMBER_KEYS : TEXT_KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (char c : row.toCharArray()) {
                Button key = new Button(context);
                key.setText(c == '\b' ? "\u232b" : c == ' ' ? "\u2423" : String.valueOf(c));
                key.setTag(c);
                key.setMinWidth(0);
                key.setMinimumWidth(0);
                key.setPadding(0, 0, 0, 0);
                key.setAllCaps(false);
                key.setOnClickListener(this);
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The view with number keys under it. */
    public static View wrap(View view) {
        return wrap(view, true);
    }

    /** The view with keys under it (number keys or letters), or the view alone when the keyboard is off. */
    public static View wrap(View view, boolean numeric) {
        if ((Config.flags & 1) == 0) {
            return view;
        }
        LinearLayout box = new LinearLayout(view.getContext());
        box.setOrientation(VERTICAL);
        box.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        box.addView(new InternalKeyboard(view.getContext(), numeric));
        return box;
    }

    /** Types into the window's fields from now on, and keeps the system keyboard away from them. */
    public void attachToWindow(Window window) {
        this.window = window;
        keepSystemKeyboardAway(window.getDecorView());
    }

    private static void keepSystemKeyboardAway(View view) {
        if (view instanceof android.widget.EditText) {
            ((android.widget.EditText) view).setShowSoftInputOnFocus(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                keepSystemKeyboardAway(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View key) {
        View focus = window != null ? window.getCurrentFocus() : getRootView().findFocus();
        if (!(focus instanceof android.widget.EditText)) {
            return;
        }
        android.widget.EditText field = (android.widget.EditText) focus;
        Editable text = field.getText();
        int start = Math.max(0, Math.min(field.getSelectionStart(), field.getSelectionEnd()));
        int end = Math.max(0, Math.max(field.getSelectionStart(), field.getSelectionEnd()));
        char c = (Character) key.getTag();
        if (c != '\b') {
            text.replace(start, end, String.valueOf(c));
        } else if (start < end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }
}
