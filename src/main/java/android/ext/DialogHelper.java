/*
 * Builds, configures, shows and tracks AlertDialogs alongside the overlay service MainService.
 * Dialogs get their window set up first (window type, hardware acceleration, action-mode callback
 * wrapper), and the show is then posted to the main thread. prepareDialog shows the dialog,
 * adjusts soft input and wraps list item clicks. It records dialogs with system window types in
 * dialogRefs as weak references, so dismissAll can close them later. Show and dismiss listeners
 * are installed once per dialog in DialogRef lists, and lookups prune entries whose dialog has
 * been collected.
 */
package android.ext;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.fix.StringDecoderG;
import android.lang.StringDecoder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jiusui.nb.HexXorWhileDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import luaj.DecoderP;

/**
 * Helper for dialog.
 */
public class DialogHelper {

    /**
     * decrementShow removes any pending run of this task from the main handler once showCount
     * falls to zero.
     */
    static final Runnable hideTask = new HideRunnable();
    private static final List showListeners = new ArrayList();
    private static final List dismissListeners = new ArrayList();
    /**
     * Not final because trackDialog swaps in a freshly built list on every tracked dialog.
     */
    private static ArrayList dialogRefs;
    /**
     * decrementShow clamps this back to 0 whenever it reaches zero or below, so the value left
     * there is never negative.
     */
    static volatile int showCount;

    static {
        dialogRefs = new ArrayList();
        showCount = 0;
    }

    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder createDefaultBuilder() {
        return createBuilder(Tools.getContext());
    }

    /**
     * Does nothing without a running service; the secondary overlay part is hidden too only when
     * the service is not in its default state.
     */
    static void hideOverlay() {
        if (MainService.instance != null) {
            MainService.instance.overlay.hide();
            if (MainService.instance.currentState != MainService.instance.defaultState) {
                MainService.instance.overlay.hideSecondary();
            }
        }
    }

    /**
     * Each call lowers the count by one. At zero or below, the pending hide is cancelled and the
     * overlay restored, e.g. 1 -> 0 restores while 2 -> 1 leaves the overlay as it is.
     */
    static void decrementShow() {
        if (MainService.instance != null) {
            showCount -= 1;
            if (showCount <= 0) {
                ThreadDispatcher.getMainHandler().removeCallbacks(hideTask);
                MainService.instance.overlay.restore();
                showCount = 0;
            }
        }
    }

    /**
     * Dialogs that are still alive and showing are dismissed. A failure on one is logged with the
     * dialog's string form, and the loop moves on to the next. Collected references are skipped
     * but kept; trackDialog prunes them. The service is notified afterwards even if nothing was
     * dismissed.
     */
    public static void dismissAll() {
        Iterator iterator = dialogRefs.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            WeakReference ref = (WeakReference) iterator.next();
            AlertDialog dialog = (AlertDialog) ref.get();
            if (dialog != null) {
                try {
                    if (dialog.isShowing()) {
                        Tools.dismiss(dialog);
                    }
                } catch (Throwable th) {
                    String hashString = String.valueOf(dialog);
                    int a2 = StringDecoder.decodeInt("\u06e4\u06e4\u06e4") ^ 0x1ab931;
                    String msg = StringDecoderG.decode(encodedData, StringDecoder.decodeInt("\u06e0\u06df\u06e4") ^ 0x1aaacf, StringDecoder.decodeInt("\u06e6\u06df\u06e4") ^ 0x1ac15c, a2);
                    AppLogger.fatal(msg + hashString, th);
                }
            }
        }

        if (MainService.instance != null) {
            MainService.instance.onDialogsDismissed();
        }

    }

    private static final short[] encodedData = {1367, 1357, 1372, 1373, 1330, 696, 674, 688, 690, 733, 787, 820, 828, 825, 816, 817, 885, 817, 828, 806, 824, 828, 806, 806, 885, 817, 828, 820, 825, 826, 818, 879, 885};


    /**
     * Both listeners go through the same per-dialog DismissListener via setCallback, with the
     * DismissRunnable passed second when doPop is true. The dialog is then configured and queued
     * for showing by showDirect, with a log line before and after.
     */
    public static void scheduleHide(AlertDialog alert, Runnable runnable, boolean doPop) {
        setDismissCallback(alert, new ShowTaskListener(runnable));
        if (doPop) {
            setDismissCallback(alert, new DismissRunnable(runnable));
        }

        // Runs 3000 ms later on the main handler whether or not the dialog has been dismissed by
        // then.
        ThreadDispatcher.getMainHandler().postDelayed(runnable, 3000L);
        String str = String.valueOf(runnable);
        int a2 = StringDecoder.decodeInt("\u06e8\u06e6\u06e4") ^ 0x1acccb;
        AppLogger.verbose(str + HexXorWhileDecoder.decode(encodedData, StringDecoder.decodeInt("\u06e3\u06e7\u06e3") ^ 0x1ab6ff, StringDecoder.decodeInt("\u06e0\u06e7\u06e0") ^ 0x1aabbc, a2));
        showDirect(alert);
        String str2 = String.valueOf(runnable);
        int a3 = StringDecoder.decodeInt("\u06e7\u06e6\u06df") ^ 0x1ac762;
        AppLogger.verbose(str2 + DecoderP.decode(encodedData, StringDecoder.decodeInt("\u06e2\u06e2\u06df") ^ 0x1ab29a, StringDecoder.decodeInt("\u06e7\u06e6\u06e5") ^ 0x1ac5e3, a3));
    }

    /**
     * Finds this dialog's DialogRef by identity. Null entries and entries whose dialog was
     * collected are removed along the way. Repeated calls reuse one installed DismissListener and
     * only change the callback it is given.
     */
    public static void setDismissCallback(AlertDialog dialog, DialogInterface.OnDismissListener listener) {
        DialogRef dialogRef = null;
        int i = 0;

        while (i < dismissListeners.size()) {
            DialogRef wrapper = (DialogRef) dismissListeners.get(i);
            if (wrapper == null) {
                dismissListeners.remove(i);
                // Removing shifts the next entry into slot i; stepping back here and forward at
                // the loop end keeps that entry from being skipped.
                i -= 1;
            } else {
                AlertDialog holder = (AlertDialog) wrapper.dialog.get();
                if (holder == null) {
                    dismissListeners.remove(i);
                    i -= 1;
                } else if (holder == dialog) {
                    dialogRef = wrapper;
                }
            }
            i += 1;
        }

        // The listener is installed on the dialog only when no live entry matched, so each dialog
        // gets a single DismissListener.
        if (dialogRef == null) {
            DismissListener callback = new DismissListener();
            dialog.setOnDismissListener(callback);
            dialogRef = new DialogRef(dialog, callback);
            dismissListeners.add(dialogRef);
        }


        ((DismissListener) dialogRef.listener.get()).setCallback(listener);
    }

    /**
     * Same lookup, pruning and one-time install as setDismissCallback, applied to showListeners
     * and a ShowListener.
     */
    public static void setShowCallback(AlertDialog dialog, DialogInterface.OnShowListener listener) {
        DialogRef dialogRef = null;
        int i = 0;

        while (i < showListeners.size()) {
            DialogRef wrapper = (DialogRef) showListeners.get(i);
            if (wrapper == null) {
                showListeners.remove(i);
                i -= 1;
            } else {
                AlertDialog holder = (AlertDialog) wrapper.dialog.get();
                if (holder == null) {
                    showListeners.remove(i);
                    i -= 1;
                } else if (holder == dialog) {
                    dialogRef = wrapper;
                }
            }
            i += 1;
        }

        if (dialogRef == null) {
            ShowListener callback = new ShowListener();
            dialog.setOnShowListener(callback);
            dialogRef = new DialogRef(dialog, callback);
            showListeners.add(dialogRef);
        }


        ((ShowListener) dialogRef.listener.get()).setCallback(listener);
    }

    public static void showBuilder(AlertDialog.Builder builder) {
        showBuilder(builder, (EditText) null);
    }

    /**
     * The context argument is ignored, so this behaves exactly like the one-argument form.
     */
    public static void showBuilder(AlertDialog.Builder builder, Context context) {
        showBuilder(builder, (EditText) null);
    }

    /**
     * Dialog creation and showing are deferred to the main thread through ShowLaterTask, so this
     * returns before the dialog appears.
     */
    public static void showBuilder(AlertDialog.Builder builder, EditText editText) {
        ThreadDispatcher.runOnMain(new ShowLaterTask(builder, editText));
    }

    /**
     * The show is not synchronous: the window is configured now and a DialogShowTask is queued on
     * the main thread, and the same dialog is returned.
     */
    public static AlertDialog showDirect(AlertDialog dialog) {
        setupEditText(dialog, null);
        return dialog;
    }

    public static void showLater(AlertDialog.Builder builder) {
        // The builder is handed to CreateDialogTask on the IO dispatcher, not the main thread.
        ThreadDispatcher.runOnIo(new CreateDialogTask(builder));
    }

    /**
     * Only BadTokenException triggers the fallback to showDirect, which sets the window type when
     * the service runs and then queues another show. Any other exception propagates to the caller.
     */
    public static void showSafely(AlertDialog dialog) {
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException  e) {
            showDirect(dialog);
        }
    }

    /**
     * Editor actions on editText are routed to the dialog through EditorActionListener. Window
     * setup runs on the calling thread, and only the show is posted to the main thread.
     */
    public static AlertDialog setupEditText(AlertDialog dialog, android.widget.EditText editText) {
        if (editText != null) {
            editText.setOnEditorActionListener(new EditorActionListener(dialog));
        }

        configureWindow(dialog);
        ThreadDispatcher.runOnMain(new DialogShowTask(dialog));
        return dialog;
    }

    /**
     * Windows with a type below FIRST_SYSTEM_WINDOW (application windows and their sub-windows)
     * are never tracked. Collected references and any earlier entry for this dialog are dropped,
     * and the dialog is appended last.
     */
    public static void trackDialog(AlertDialog dialog) {
        // For example, TYPE_APPLICATION (2) is below FIRST_SYSTEM_WINDOW (2000), so such a dialog
        // returns here untracked.
        if (dialog.getWindow().getAttributes().type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
            return;
        }

        ArrayList refs = dialogRefs;
        ArrayList trimmedList = new ArrayList();

        for (WeakReference ref : (ArrayList<WeakReference>) refs) {
            AlertDialog d = (AlertDialog) ref.get();
            if (d != null && d != dialog) {
                trimmedList.add(ref);
            }
        }

        trimmedList.add(new WeakReference(dialog));
        // The new list is published before the old one is cleared and trimmed, so dialogRefs
        // always holds a complete list.
        dialogRefs = trimmedList;
        refs.clear();
        refs.trimToSize();
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private static void configureWindow(AlertDialog dialog) {
        Window window = dialog.getWindow();
        // The callback wrapper is installed only on API 11 and later; older windows keep their
        // original callback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            Window.Callback callback = window.getCallback();
            window.setCallback(new ActionModeCallbackWrapper(callback));
        }

        // Without the service the window keeps its type and FLAG_HARDWARE_ACCELERATED is cleared.
        // With the service the type comes from WindowUtil, and the flag follows bit 2 of
        // Config.flags.
        if (isServiceMissing()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } else {
            window.setType(WindowUtil.getWindowType());
            Tools.setupWindow(window);
            if ((Config.flags & 2) != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }
    }

    private static boolean isServiceMissing() {
        return MainService.instance == null;
    }

    /**
     * Wraps the existing item click listener at most once. Lists with no listener, or with an
     * ItemClickWrapper already in place, are left alone, so repeated calls never nest wrappers.
     * Errors from getListView or from the swap are logged and swallowed.
     */
    private static void wrapItemClicks(AlertDialog dialog) {
        ListView listView = null;
        try {
            listView = dialog.getListView();
        } catch (Throwable th) {
            AppLogger.error(th);
        }

        if (listView != null) {
            try {
                AdapterView.OnItemClickListener callback = listView.getOnItemClickListener();
                if (callback != null && !(callback instanceof ItemClickWrapper)) {
                    listView.setOnItemClickListener(new ItemClickWrapper(dialog, callback));
                }
            } catch (Throwable th) {
                AppLogger.error(th);
            }
        }
    }

    /**
     * Installs a show listener with no callback, then shows the dialog. All later steps run only
     * while MainService.instance exists. They come after show() so that the content views the
     * lookups need have been created.
     */
    static void prepareDialog(AlertDialog dialog) {
        setShowCallback(dialog, null);
        dialog.show();
        if (!isServiceMissing()) {
            wrapItemClicks(dialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(2130837616);
            View view = window.getDecorView();
            InternalKeyboard keyboard = (InternalKeyboard) view.findViewById(0x7f0b7aa4 ^ 0x1250 ^ 0x139d
                    ^ StringDecoder.decodeInt("\u06e4\u06e7\u06e8")
                    ^ StringDecoder.decodeInt("\u06e6\u06e1\u06e1"));

            // A null result means this dialog has no internal keyboard, so nothing is attached.
            if (keyboard != null) {
                keyboard.attachToWindow(window);
            }

            // Show the soft keyboard unless the internal keyboard handles input
            int softInputState = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            // ALWAYS_VISIBLE applies to input fields unless an internal keyboard exists and bit 1
            // of Config.flags is set. Views with no input field keep HIDDEN.
            if (Tools.hasInputField(view)) {
                if ((keyboard == null) || ((Config.flags & 1) == 0)) {
                    softInputState = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                } else {
                    softInputState = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
                }
            }

            // ADJUST_RESIZE is always added. For example, with an input field and no internal
            // keyboard the mode becomes ALWAYS_VISIBLE | ADJUST_RESIZE.
            window.setSoftInputMode(softInputState | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Tools.prepareView(view);
            ShowApp.applyToWindow(window);
            WindowUtil.getWindowType();
            // Passing null still installs a DismissListener for the dialog if it has none yet.
            setDismissCallback(dialog, null);
            // The dialog is tracked only if its window type is a system type; otherwise
            // trackDialog returns without recording it.
            trackDialog(dialog);
        }
    }
}
