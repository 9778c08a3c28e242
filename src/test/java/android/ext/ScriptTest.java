/*
 * Runs the service under Robolectric and checks, through its dialogs, the recording and running of
 * Lua scripts, the path picker, the calculator and the history of typed values. Scripts run on
 * threads of their own, so tests poll service.runningScript, up to 200 times 50 ms, before reading
 * a script's output or error. open finds a toolbar button by the class of its tag, and for
 * Overlay.Opener tags by their kind, then clicks it; click and shown drain the main looper and
 * return the newest dialog. Script and data files are written under Tools.getBasePath().
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Recording and running scripts, the path picker, the calculator and the input history, from the running app. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    private MainService service;

    private void start() {
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(MainService.class).create().get();
    }

    /** Clicks the toolbar button of the item of this class (of this kind for an Opener); returns the dialog shown last. */
    private AlertDialog open(Class<?> type, int kind) {
        // The first button that matches is clicked; kind is checked only when the tag is an
        // Overlay.Opener, so for other classes any kind, such as 0, matches.
        for (int i = 0; i < service.overlay.buttons.getChildCount(); i++) {
            View b = service.overlay.buttons.getChildAt(i);
            if (type.isInstance(b.getTag()) && (!(b.getTag() instanceof Overlay.Opener) || ((Overlay.Opener) b.getTag()).kind == kind)) return click(b);
        }
        // No matching button fails the test with the class that was sought.
        throw new AssertionError(type);
    }

    private static AlertDialog click(View v) {
        v.performClick();
        return shown();
    }

    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static File file(String name, String text) throws Exception {
        // The parent folders are made first, so names like pick/x.lua can be written in one call.
        File f = new File(Tools.getBasePath(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The file once it exists and no script runs: a script's io.open makes it empty before its write. */
    private String read(File f) throws Exception {
        // Waits at most 200 × 50 ms = 10 s, then reads anyway, so a file that never appears fails
        // the read.
        for (int i = 0; i < 200 && (!f.exists() || service.runningScript != null); i++) Thread.sleep(50);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void pick(AlertDialog picker, File f) {
        ListView list = picker.findViewById(R.id.path_list);
        for (int pos = 0; pos < list.getCount(); pos++) {
            if (f.equals(list.getItemAtPosition(pos))) {
                // The click is made by position with a null view and the position as its id.
                list.performItemClick(null, pos, pos);
                return;
            }
        }
        // A file that is not listed fails the test with that file.
        throw new AssertionError(f);
    }

    /**
     * Returns the run dialog itself, so a caller can check that it stays open when the path is
     * refused.
     */
    private AlertDialog run(File script) {
        AlertDialog run = open(LuaScriptRunner.class, 0);
        ((TextView) run.findViewById(R.id.script_path)).setText(script.getPath());
        click(run.getButton(DialogInterface.BUTTON_POSITIVE));
        return run;
    }

    @Test
    public void recordingWritesTheLinesOfTheDialogsUsedAndAFailedWriteIsReported() throws Exception {
        start();
        File script = file("a.lua", "");
        open(Overlay.Opener.class, Overlay.Opener.RECORD);
        // The writer is kept before it is stopped, since stopping the recording clears
        // service.scriptWriter.
        LuaScriptWriter writer = service.scriptWriter;
        // Running a script while recording records that run, with the script's path as a quoted
        // argument.
        run(script);
        open(Overlay.Opener.class, Overlay.Opener.RECORD);
        assertNull(service.scriptWriter);
        // Stopping the recording shows a toast that ends with the path of the recorded file.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(writer.path));
        assertTrue(read(new File(writer.path)).endsWith("'" + script.getPath() + "'"));
        // A line that comes after the file was closed cannot be written: a dialog names the file.
        writer.write("late");
        AlertDialog error = shown();
        assertTrue(shadowOf(error).getMessage().toString().startsWith(writer.path));
    }

    @Test
    public void runDialogStartsTheScriptFilePickedWithTheBrowser() throws Exception {
        start();
        File out = new File(Tools.getBasePath(), "out.txt");
        File script = file("run.lua", "io.open('" + out + "', 'w'):write('ran'):close()");
        AlertDialog run = open(LuaScriptRunner.class, 0);
        // The browse button opens the picker; picking the script writes its path into the path
        // field.
        pick(click(run.findViewById(R.id.script_path_browse)), script);
        assertEquals(script.getPath(), text(run, R.id.script_path));
        click(run.getButton(DialogInterface.BUTTON_POSITIVE));
        // The script's output only appears once it has run, which read waits for.
        assertEquals("ran", read(out));
    }

    @Test
    public void pathPickerBrowsesIntoAFolderAndWritesItBackIntoTheField() {
        start();
        File sub = new File(Tools.getBasePath(), "sub");
        sub.mkdirs();
        AlertDialog run = open(LuaScriptRunner.class, 0);
        ((TextView) run.findViewById(R.id.script_extra)).setText(Tools.getBasePath());
        AlertDialog picker = click(run.findViewById(R.id.script_extra_browse));
        // Picking a folder opens it in the picker instead of closing it.
        pick(picker, sub);
        assertEquals(sub.getPath(), text(picker, R.id.path_current));
        // The positive button writes the folder now open back into the field that opened the
        // picker.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(sub.getPath(), text(run, R.id.script_extra));
    }

    @Test
    public void folderPickerListsVisibleFoldersOnlyAndSavePickerKeepsTheFileName() throws Exception {
        start();
        File dir = new File(Tools.getBasePath(), "pick"), sub = new File(dir, "sub");
        sub.mkdirs();
        // The folder holds the visible folder sub, the hidden folder .hidden and the file x.lua.
        new File(dir, ".hidden").mkdirs();
        file("pick/x.lua", "");
        AlertDialog run = open(LuaScriptRunner.class, 0);
        // A path that is no folder opens the picker in its nearest folder.
        ((TextView) run.findViewById(R.id.script_extra)).setText(new File(dir, "none/deeper").getPath());
        ListView list = click(run.findViewById(R.id.script_extra_browse)).findViewById(R.id.path_list);
        // Only sub is listed: neither the hidden folder nor the file appears in this folder
        // picker.
        assertEquals(1, list.getCount());
        assertEquals(sub, list.getItemAtPosition(0));
        // The save dialog opens only on a non-empty list, so one item is added first.
        service.savedList.addItem(new SearchItem(0x12c00000L, 1, 4, "", false, (byte) 0, 0, 0), (byte) 0, false);
        AlertDialog save = open(Overlay.Opener.class, Overlay.Opener.SAVE);
        ((TextView) save.findViewById(R.id.list_path)).setText(new File(dir, "list.txt").getPath());
        AlertDialog picker = click(save.findViewById(R.id.list_browse));
        pick(picker, sub);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        String path = text(save, R.id.list_path);
        // Picking a folder in the save picker keeps list.txt as the file name under that folder.
        assertTrue(path, path.startsWith(sub.getPath()) && path.endsWith("list.txt"));
    }

    @Test
    public void calculatorPutsTheResultOnTheClipboard() {
        start();
        AlertDialog calc = open(Overlay.Opener.class, Overlay.Opener.CALCULATOR);
        ((TextView) calc.findViewById(R.id.calc_input)).setText("2+3*4");
        click(calc.getButton(DialogInterface.BUTTON_POSITIVE));
        ClipboardManager clip = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // 2+3*4 gives 14, so multiplication is done before addition.
        assertEquals("14", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void historyButtonPutsARecordedValueBackIntoItsField() {
        start();
        AlertDialog calc = open(Overlay.Opener.class, Overlay.Opener.CALCULATOR);
        ((TextView) calc.findViewById(R.id.calc_input)).setText("6*7");
        // The result 42 of 6*7 is recorded in the history as well as put on the clipboard.
        click(calc.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog range = open(Overlay.Opener.class, Overlay.Opener.RANGE);
        // The tag next to the value field opens the history; item 0 is the newest entry, 42.
        shadowOf(click(range.findViewById(R.id.range_value_tag))).clickOnItem(0);
        assertEquals("42", text(range, R.id.range_value));
    }

    @Test
    public void runDialogRefusesABadPathAndAsksBeforeReplacingARunningScript() throws Exception {
        start();
        AlertDialog run = run(new File(Tools.getBasePath(), "none/x.lua"));
        // A path in a missing folder shows another dialog, and the run dialog stays open with no
        // script running.
        assertNotSame(run, ShadowDialog.getLatestDialog());
        assertTrue(run.isShowing());
        assertNull(service.runningScript);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        run(file("loop.lua", "while true do end"));
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // The threads that the endless script started are told apart by the default Thread- name
        // prefix.
        started.removeIf(t -> !t.getName().startsWith("Thread-"));
        File out = new File(Tools.getBasePath(), "second.txt");
        run(file("second.lua", "io.open('" + out + "', 'w'):write(...):close()"));
        AlertDialog confirm = shown();
        // While a script runs, a second run only asks to confirm; nothing is started before the
        // positive button.
        assertFalse(out.exists());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The second field and the option flags (none: the options panel is hidden) are the arguments.
        assertEquals(text(run, R.id.script_extra) + "0", read(out));
        for (Thread t : started) t.join(5000);
        // Each of those threads must end within 5 s of the replacement, so the endless loop is
        // stopped.
        for (Thread t : started) assertFalse(t.isAlive());
    }

    @Test
    public void aFailingScriptShowsItsError() throws Exception {
        start();
        run(file("bad.lua", "error('boom')"));
        // The error is shown once the script's thread is done, so the test waits for runningScript
        // to clear.
        for (int i = 0; i < 200 && service.runningScript != null; i++) Thread.sleep(50);
        AlertDialog error = shown();
        assertTrue(shadowOf(error).getMessage().toString().contains("boom"));
    }

    @Test
    public void scriptsCallTheFunctionsThatTheRecordedHeaderCalls() throws Exception {
        start();
        // Each row is the toast argument, the alert argument, the toast expected and the alert
        // expected; 'a'..1 joins to a1, and versionCode is 0 here.
        String[][] runs = {{"'a'..1", "i.packageName", "a1", "android.ext"}, {"'b'", "i.packageName..i.versionCode", "b", "android.ext0"}};
        for (String[] r : runs) {
            run(file("api.lua", "gg.require('101.0', 16139) gg.toast(" + r[0] + ") local i = gg.getTargetInfo() gg.alert(" + r[1] + ")"));
            for (int i = 0; i < 200 && service.runningScript != null; i++) Thread.sleep(50);
            assertEquals(r[3], shadowOf(shown()).getMessage().toString());
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        run(file("newer.lua", "gg.require('102.0', 16139) gg.toast('on')"));
        for (int i = 0; i < 200 && service.runningScript != null; i++) Thread.sleep(50);
        // A required version of 102.0 is refused with a message naming it, before gg.toast runs,
        // so the last toast is still b from the run before.
        assertTrue(shadowOf(shown()).getMessage().toString().contains("102.0"));
        assertEquals("b", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pathPickerOpensOnAnEmptyOrRelativePathAndListsTheFilesOfAFolder() throws Exception {
        start();
        AlertDialog run = open(LuaScriptRunner.class, 0);
        TextView field = run.findViewById(R.id.script_path);
        for (String path : new String[] {"", "lua/x.lua"}) {
            field.setText(path);
            // An empty path and a relative path both open the picker in the working folder.
            assertEquals(new File("").getAbsolutePath(), text(click(run.findViewById(R.id.script_path_browse)), R.id.path_current));
        }
        File alpha = file("pick/alpha.lua", ""), beta = file("pick/Beta.txt", "");
        field.setText(alpha.getParent());
        AlertDialog picker = click(run.findViewById(R.id.script_path_browse));
        ListView list = picker.findViewById(R.id.path_list);
        assertEquals(2, list.getCount());
        // Beta.txt is listed after alpha.lua, so the order does not go by raw character codes,
        // where a capital B sorts before a lowercase a.
        assertEquals(beta, list.getItemAtPosition(1));
        pick(picker, alpha);
        // Picking a file writes its path straight into the field.
        assertEquals(alpha.getPath(), field.getText().toString());
    }

    @Test
    public void calculatorShowsABadExpressionAndKeepsItsDialog() {
        start();
        AlertDialog calc = open(Overlay.Opener.class, Overlay.Opener.CALCULATOR);
        ((TextView) calc.findViewById(R.id.calc_input)).setText("2+");
        AlertDialog error = click(calc.getButton(DialogInterface.BUTTON_POSITIVE));
        // A bad expression shows a separate error dialog while the calculator stays open.
        assertNotSame(calc, error);
        assertTrue(calc.isShowing());
        // Nothing is put on the clipboard when the expression fails.
        assertFalse(((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void historyKeepsEachValueOnceNewestFirstAndOffersAFieldOnlyItsOwnType() {
        start();
        // The history is static, so it is cleared to keep earlier tests from changing the counts
        // below.
        RecentHistory.clear();
        AlertDialog range = open(Overlay.Opener.class, Overlay.Opener.RANGE);
        click(range.findViewById(R.id.range_start_tag));
        // An empty history shows a toast instead of a list.
        assertEquals(StringResolver.getText(R.string.history_empty), ShadowToast.getTextOfLatestToast());
        RecentHistory.add("7", 1);
        RecentHistory.add("/sdcard/a.lua", 4);
        RecentHistory.add("8", 1);
        RecentHistory.add("7", 1);
        AlertDialog history = click(range.findViewById(R.id.range_start_tag));
        // The path added with type 4 is left out of this field, and the second 7 replaces the
        // first, leaving two entries.
        assertEquals(2, history.getListView().getCount());
        // 7 was added last, so it comes first although it was also added first.
        assertEquals("7", history.getListView().getItemAtPosition(0));
        assertEquals("8", history.getListView().getItemAtPosition(1));
        // A click on the title clears the history.
        click(shadowOf(history).getCustomTitleView());
        // Clicking the title clears the history and closes the dialog.
        assertFalse(history.isShowing());
        assertEquals(0, RecentHistory.entries.size());
    }
}
