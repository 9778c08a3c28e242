/*
 * Robolectric checks of the app's dialogs against a freshly created MainService. Each test starts
 * through start, raises a dialog through a task, a failed script write or DialogHelper itself,
 * then idles the main looper through shown so any posted work runs before the newest dialog is
 * inspected. The checks cover message text and clipboard copying, flag-driven button and highlight
 * changes, the script error message, how the service overlay hides while dialogs stack, and
 * resource lookup by raw int id with inflation of every layout.
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.fix.ViewInflater;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoreDialogTest {
    /**
     * Zeroes the static DialogHelper.showCount so a count left by an earlier test cannot carry
     * over, then builds and creates the service whose overlay and clipboard the tests read.
     */
    private static MainService start() {
        DialogHelper.showCount = 0;
        return Robolectric.buildService(MainService.class).create().get();
    }

    /**
     * The newest dialog must already be showing once the looper is idle, and the cast fails if it
     * is not an AlertDialog.
     */
    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void messageDialogShowsTheTextAndCopiesItToTheClipboard() {
        MainService service = start();
        // Three hundred lines, 1500 characters, and the view must still hold every one of them.
        String text = "line\n".repeat(300);
        new MessageDialogTask(text, 0, null, null).run();
        AlertDialog dialog = shown();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button does the copy; the click must be handled and the looper idled before
        // the clipboard is read.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void messageDialogFlagsDropTheCopyButtonAndMarkTheText() {
        start();
        // With flags 2 | 4 the copy button is gone, the third argument labels the neutral button,
        // and the text carries one background span from 2 to 6, starting at the index where the
        // U+2063 character sits in the input.
        new MessageDialogTask("ab\u2063cdef", 2 | 4, "More", null).run();
        AlertDialog dialog = shown();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("More", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.message_text)).getText();
        BackgroundColorSpan span = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        assertEquals(2, text.getSpanStart(span));
        assertEquals(6, text.getSpanEnd(span));
    }

    @Test
    public void errorDialogShowsTheScriptPathAndTheError() throws Exception {
        MainService service = start();
        String path = new File(service.getFilesDir(), "failed.lua").getPath();
        LuaScriptWriter writer = new LuaScriptWriter(path);
        // A write after notifySaved fails with IOException: Stream closed, and the error dialog
        // shows the script path followed directly by that exception text.
        writer.notifySaved();
        writer.write("gg.toast('x')");
        TextView message = shown().findViewById(android.R.id.message);
        assertEquals(path + "java.io.IOException: Stream closed", message.getText().toString());
    }

    @Test
    public void dialogsHideTheOverlayUntilTheLastIsDismissedAndKeepTheirCallbacks() {
        MainService service = start();
        AlertDialog first = DialogHelper.createDefaultBuilder().setMessage("1").create();
        int[] calls = new int[2];
        DialogHelper.setShowCallback(first, d -> calls[0]++);
        DialogHelper.setDismissCallback(first, d -> calls[1]++);
        DialogHelper.showDirect(first);
        DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage("2"));
        shown();
        // With two dialogs open the overlay root is hidden, and the show callback has run once.
        assertEquals(View.GONE, service.overlay.root.getVisibility());
        assertEquals(1, calls[0]);
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[1]);
        // Dismissing the first dialog runs its dismiss callback but keeps the overlay hidden while
        // the second is open; only the last dismissal makes it visible again.
        assertEquals(View.GONE, service.overlay.root.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, service.overlay.root.getVisibility());
    }

    @Test
    public void stringsResolveByNumericIdAndEveryLayoutInflatesWithItsViews() throws Exception {
        start();
        assertEquals("OK", StringResolver.getText(2131165341));
        View message = ViewInflater.inflate(2130968584, null);
        assertTrue(message instanceof android.fix.ScrollView);
        assertTrue(message.findViewById(0x7f0b1168) instanceof TextView);
        // Every int field of R.layout must inflate to a non-null view, and the field name becomes
        // the failure message.
        for (Field layout : R.layout.class.getFields()) {
            if (layout.getType() == int.class) assertNotNull(layout.getName(), ViewInflater.inflate(layout.getInt(null), null));
        }
    }
}
