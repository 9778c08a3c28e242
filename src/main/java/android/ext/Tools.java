package android.ext;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.data.SelectionList;
import android.decode2.SelectableList;
import android.collection.ItemList;
import android.collection.PackedItemList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * The app's static helpers: context, resources, text, dialogs, overlay windows and toasts.
 */
public class Tools {
    /** Looked up and kept by HideKeyboardTask. */
    public static InputMethodManager inputMethodManager;

    /**
     * The service's context while it runs, else the application context StatusActivity kept.
     */
    public static Context getContext() {
        return MainService.context != null ? MainService.context : StatusActivity.appContext;
    }

    /** The app's default preferences, or null without a context. */
    public static SharedPreferences getSharedPreferences() {
        Context context = getContext();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    /** The colour resource, or defColor when there is none. */
    public static int getColor(int id, int defColor) {
        try {
            return getColor(id);
        } catch (RuntimeException e) {
            return defColor;
        }
    }

    public static Drawable getDrawable(int id) {
        return getContext().getDrawable(id);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static PackageInfo getPInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return getContext().getPackageManager().getPackageInfo(packageName, flags);
    }

    public static String getAppLabel(ApplicationInfo info) {
        return getContext().getPackageManager().getApplicationLabel(info).toString();
    }

    /** The app's own folder on external storage, or its internal files folder when there is none. */
    public static String getBasePath() {
        Context context = getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The most memory this process may use, in bytes. */
    public static int getMemorySize() {
        return (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static CharSequence colorize(CharSequence text, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Joins the parts, keeping their styles. */
    public static CharSequence concat(CharSequence[] parts) {
        return TextUtils.concat(parts);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit(b >> 4 & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    /**
     * A dialog title: the string or, for a drawable id, the icon.
     */
    public static View titleView(int id) {
        boolean icon = "drawable".equals(getContext().getResources().getResourceTypeName(id));
        return titleView(icon ? "" : StringResolver.getText(id), null, icon ? id : 0);
    }

    public static View titleView(String title) {
        return titleView(title, null, 0);
    }

    /** A title with a smaller second line when sub is given, and an icon when icon is not 0. */
    static View titleView(String title, String sub, int icon) {
        SpannableStringBuilder text = new SpannableStringBuilder(title);
        if (sub != null) {
            int start = text.length() + 1;
            text.append('\n').append(sub);
            text.setSpan(new RelativeSizeSpan(0.75f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        view.setPadding(pad, pad, pad, pad / 2);
        view.setCompoundDrawablePadding(pad / 2);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return view;
    }

    public static View titleView(String title, String sub) {
        return titleView(title, sub, 0);
    }

    private static int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static void dismiss(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Dismisses the dialog the reference still holds. */
    public static void dismiss(WeakReference ref) {
        Object dialog = ref == null ? null : ref.get();
        if (dialog instanceof DialogInterface) {
            dismiss((DialogInterface) dialog);
        }
    }

    public static void reset(WeakReference ref) {
        if (ref != null) {
            ref.clear();
        }
    }

    public static void setButtonListener(DialogInterface dialog, int which, Object tag, View.OnClickListener listener) {
        setButtonListener(dialog, which, tag, listener, null);
    }

    /**
     * Gives the shown dialog's button the tag and the listener, which then runs in place of the
     * dialog's own click handling (so the dialog stays open until the listener dismisses it). The
     * field's keyboard action, when a field is given, presses the positive button.
     */
    public static void setButtonListener(DialogInterface dialog, int which, Object tag, View.OnClickListener listener, EditText field) {
        AlertDialog alert = (AlertDialog) dialog;
        Button button = alert.getButton(which);
        if (button != null) {
            button.setTag(tag);
            button.setOnClickListener(listener);
        }
        if (field != null) {
            field.setOnEditorActionListener(new EditorActionListener(alert));
        }
    }

    /** Makes links in the shown dialog's message clickable. */
    public static void setupDialog(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Overlay dialogs are placed against the whole screen, as the overlay's other windows are. */
    public static void setupWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    public static boolean hasInputField(View view) {
        return findInput(view) != null;
    }

    /** Focuses the first input field, with the cursor after its text. */
    public static void prepareView(View view) {
        EditText field = findInput(view);
        if (field != null) {
            field.requestFocus();
            field.setSelection(field.length());
        }
    }

    private static EditText findInput(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText field = findInput(group.getChildAt(i));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    public static void setLinkStyle(TextView view) {
        view.setTextColor(view.getLinkTextColors());
        applyStyle(view);
    }

    /** Underlines the text, the mark of a control that explains itself on a long press. */
    public static void applyStyle(TextView view) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void setButtonIcon(Button button, Drawable icon, int sizeDp) {
        if (icon != null) {
            int size = dp(sizeDp);
            icon.setBounds(0, 0, size, size);
        }
        button.setCompoundDrawables(icon, null, null, null);
    }

    public static void addView(View view, WindowManager.LayoutParams params) {
        ThreadDispatcher.runOnMain(new WindowLayoutTask(true, params, view));
    }

    public static void updateViewLayout(View view, WindowManager.LayoutParams params) {
        ThreadDispatcher.runOnMain(new WindowLayoutTask(false, params, view));
    }

    /** Hides the keyboard of the view's window, then removes the window. */
    public static void removeView(View view) {
        ThreadDispatcher.runOnMain(new HideKeyboardTask(view));
        ThreadDispatcher.runOnMain(new ViewRemoveTask(view));
    }

    /** Gives the calling thread a looper, which window work needs, if it has none. */
    public static void prepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    public static void onViewAdded(View view) {
        AppLogger.verbose("window added: " + view);
    }

    public static void toast(String text) {
        ThreadDispatcher.runOnMain(() -> Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show());
    }

    public static void toast(int id) {
        toast(StringResolver.getText(id));
    }

    /** Shows the message in a dialog with the error icon. */
    public static void showError(String message) {
        DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(titleView(R.drawable.ic_error))
                .setMessage(message).setPositiveButton(R.string.ok, null));
    }

    /** Text without control characters (line breaks, NUL) is valid; other text is shown as an error. */
    public static boolean isValidInput(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < ' ') {
                showError(text);
                return false;
            }
        }
        return true;
    }

    /**
     * An absolute path that is not a folder and whose folder exists is valid; other paths are
     * shown as an error.
     */
    public static boolean isValidPath(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (file.isAbsolute() && !file.isDirectory() && dir != null && dir.isDirectory()) {
            return true;
        }
        showError(path);
        return false;
    }

    /** True when the file can be read; otherwise the reason is shown as an error. */
    public static boolean checkFile(Object path) {
        try {
            new FileInputStream(String.valueOf(path)).close();
            return true;
        } catch (IOException e) {
            showError(e.getMessage());
            return false;
        }
    }

    /** Writes the text as UTF-8; a failure is thrown as a RuntimeException. */
    public static void writeFile(String content, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The number of selected items in any of the app's selection forms. */
    public static int countSelected(Object selection) {
        int count = 0;
        if (selection instanceof boolean[]) {
            for (boolean b : (boolean[]) selection) {
                if (b) count++;
            }
        } else if (selection instanceof SelectableList) {
            SelectableList list = (SelectableList) selection;
            for (int i = list.count() - 1; i >= 0; i--) {
                if (list.isSelected(i)) count++;
            }
        } else if (selection instanceof SelectionList) {
            SelectionList list = (SelectionList) selection;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.isSelected(i)) count++;
            }
        } else if (selection instanceof ItemList) {
            ItemList list = (ItemList) selection;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.isChecked(i)) count++;
            }
        } else if (selection instanceof PackedItemList) {
            PackedItemList list = (PackedItemList) selection;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.isChecked(i)) count++;
            }
        }
        return count;
    }

    public static String describe(Context context) {
        return String.valueOf(context);
    }

    /** What fails when the context is used, or null when it works. */
    public static Throwable contextError(Context context) {
        try {
            context.getResources().getConfiguration();
            context.getPackageName();
            return null;
        } catch (Throwable t) {
            return t;
        }
    }
}
