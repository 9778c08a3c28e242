/*
 * Drives the running service under Robolectric through its toolbar buttons and dialogs to check
 * how search results reach the saved list and what the list's buttons then do: batch add, save
 * selection, the edit menu, offset, export, and saving and loading a list file. Each test calls
 * start first, which writes V at A and A + 4 and runs a range search around A, so the results tab
 * has rows to select. The helpers click a view, drain the main looper so posted work runs, and
 * return the newest dialog. Buttons are reached by their position in the toolbar, so the index
 * constants must follow the toolbar's order.
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The saved-list jobs from the toolbar: two dword results at A and A + 4 hold V. */
@RunWith(RobolectricTestRunner.class)
public class SavedListTest {
    /**
     * A is 0x7a000010, so the searched range A & ~0xff to A | 0xff is 0x7a000000 to 0x7a0000ff,
     * and both A and A + 4 fall inside it.
     */
    static final long A = 0x7a000010L;
    static final int V = 0x12345;
    /**
     * Child positions in service.overlay.buttons, passed to tool and file; if the toolbar's
     * buttons move, these values must move with them.
     */
    static final int OFFSET = 4, EXPORT = 6, BATCH = 7, EDIT = 8, SELECTION = 9, SAVE = 10, LOAD = 11;
    /**
     * Set by start and read by every helper, so start has to run before any other helper in a
     * test.
     */
    MainService service;

    MainService start() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(StatusActivity.class).create();
        // The command is started with flags 0 and start id 1, after the activity is created and
        // overlay drawing is allowed.
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1).get();
        service.engine.write(A, 4, V);
        service.engine.write(A + 4, 4, V);
        // The search runs over the 256-byte block holding A, so it finds both 4-byte copies of V
        // written just above.
        service.rangeSearch.start(A & ~0xff, A | 0xff, V);
        return service;
    }

    /** Clicks the toolbar button (or a dialog button) and returns the dialog shown last. */
    AlertDialog click(View button) {
        button.performClick();
        // Posted work on the main looper runs here, so a dialog shown by that work exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    AlertDialog tool(int index) {
        // Picks the toolbar button by its child index, so index must be one of the constants
        // above.
        return click(service.overlay.buttons.getChildAt(index));
    }

    /** Opens the list file dialog and types the path. */
    AlertDialog file(int index, Object path) {
        AlertDialog dialog = tool(index);
        ((android.widget.EditText) dialog.findViewById(R.id.list_path)).setText(String.valueOf(path));
        return dialog;
    }

    String read(Object path) throws java.io.IOException {
        // Reads the whole file with the platform's default charset, which matches the plain ASCII
        // content checked in the tests.
        return new String(Files.readAllBytes(new File(String.valueOf(path)).toPath()));
    }

    void select(int tab, int... rows) {
        // The tab is shown before the clicks, so the rows belong to the adapter of that tab: tab 0
        // uses the saved list, any other tab the search results.
        service.showTab(tab);
        // Each row gets one click on a view freshly built by the adapter, so selection state must
        // live in the adapter, not in the view.
        for (int row : rows) (tab == 0 ? service.savedList : service.resultAdapter).getView(row, null, service.overlay.list).performClick();
    }

    String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Both results go to the saved list by the batch button, and are selected there. */
    void saveBoth() {
        // Results rows 1 and 2 are the two matches; after the batch add they become saved rows 0
        // and 1.
        select(1, 1, 2);
        tool(BATCH);
        select(0, 0, 1);
    }

    @Test
    public void batchActionAddsTheSelectedResults() {
        start();
        // With nothing selected yet, the batch button only shows a toast and adds nothing.
        tool(BATCH);
        assertEquals("Nothing is selected.", ShadowToast.getTextOfLatestToast());
        select(1, 1, 2);
        tool(BATCH);
        assertEquals("2 items added to the saved list.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, service.savedList.getCount());
        // The saved entry keeps the value read at its address, here V at A + 4.
        assertEquals(V, service.savedList.findByAddress(A + 4).value);
    }

    @Test
    public void selectionButtonSavesTheResultsWithTheirValuesAfterTheConfirmation() {
        start();
        tool(SELECTION);
        // With no selection, the selection button shows a toast instead of its confirmation.
        assertEquals("Nothing to save.", ShadowToast.getTextOfLatestToast());
        select(1, 1, 2);
        AlertDialog confirm = tool(SELECTION);
        assertEquals("Save 2 items?", message(confirm));
        // The items are saved only after the positive button of the confirmation, so the count is
        // checked after this click.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(2, service.savedList.getCount());
        assertEquals(V, service.savedList.findByAddress(A).value);
    }

    @Test
    public void actionMenuSelectsAndRemovesTheSelectedItems() {
        start();
        saveBoth();
        // Clicking rows 0 and 1 a second time leaves nothing selected, which the toast after menu
        // item 2 then shows.
        select(0, 0, 1);
        shadowOf(tool(EDIT)).clickOnItem(2);
        assertEquals("Nothing is selected.", ShadowToast.getTextOfLatestToast());
        // Menu item 1 selects the saved rows, here both of them.
        shadowOf(tool(EDIT)).clickOnItem(1);
        assertEquals(2, Tools.countSelected(service.getSelection()));
        AlertDialog menu = tool(EDIT);
        // The third menu item carries the number of selected items in its text.
        assertEquals("Remove2)", String.valueOf(shadowOf(menu).getItems()[2]));
        shadowOf(menu).clickOnItem(2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove (2)", message(confirm));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, service.savedList.getCount());
    }

    @Test
    public void offsetMovesTheSelectedItemAndExportWritesOverlappedBytesOnce() {
        start();
        saveBoth();
        // One more click on row 0 leaves a single item selected; the asserts below show it is the
        // one at A + 4.
        select(0, 0);
        AlertDialog offset = tool(OFFSET);
        android.widget.EditText input = offset.findViewById(R.id.quantity_input);
        input.setText("");
        // An empty input is refused with a message naming the text that failed to parse.
        assertEquals("Not a number: ", message(click(offset.getButton(AlertDialog.BUTTON_POSITIVE))));
        input.setText("-2");
        TextView summary = offset.findViewById(R.id.quantity_summary);
        // Moving 0x7a000014 by -2 gives 0x7a000012, which leaves a remainder of 2 when divided by
        // 4, so one item is reported as misaligned.
        assertEquals("Misaligned items: 1 (alignment up to 4 bytes)", summary.getText().toString());
        click(offset.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(service.savedList.findByAddress(A + 2) != null && service.savedList.findByAddress(A + 4) == null);
        select(0, 0);
        AlertDialog options = tool(EXPORT);
        shadowOf(options).clickOnItem(6);
        // The item at A holds bytes 45 23 01 00 at A..A+3 and the moved one covers A+2..A+5; the
        // shared bytes 01 00 at A+2 and A+3 appear once, giving six bytes in address order.
        assertEquals("h 45 23 01 00 45 23", message(click(options.getButton(AlertDialog.BUTTON_POSITIVE))));
    }

    @Test
    public void exportCopiesTheSelectedValuesAsText() {
        start();
        saveBoth();
        // The export's default choice shows the selected values joined by ';'.
        AlertDialog text = click(tool(EXPORT).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(V + ";" + V, message(text));
        // The positive button of the text dialog copies that same text to the clipboard.
        click(text.getButton(AlertDialog.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(V + ";" + V, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        select(0, 0);
        click(tool(EXPORT).getButton(AlertDialog.BUTTON_POSITIVE));
        // With a single item selected, this export is refused by a toast.
        assertEquals("Select at least 2 items.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listIsSavedAsTheCodeWritesItAndLoadedThroughItsParseAndErrorPaths() throws Exception {
        start();
        // On an empty list the save button shows a message dialog instead of the file dialog.
        assertEquals("The list is empty.", message(tool(SAVE)));
        saveBoth();
        File file = new File(service.getFilesDir(), "list.txt");
        click(file(SAVE, file).getButton(AlertDialog.BUTTON_POSITIVE));
        // The line ends are hidden texts, so the header and both lines run on.
        String line = "|%x|4|12345|0|0|0|0|rw-p|[anon:libc_malloc]|%x";
        // The file starts with the target's pid; each entry then has its address in hex, the size
        // 4, V in hex, four zeros, the mapping flags and name, and the address's low byte: 10 for
        // A and 14 for A + 4 (the + binds before &).
        assertEquals(service.currentApp.pid + String.format(line + line, A, A & 0xff, A + 4, A + 4 & 0xff), read(file));
        AlertDialog text = file(SAVE, file + "2");
        ((android.widget.CheckBox) text.findViewById(R.id.list_save_text)).setChecked(true);
        click(text.getButton(AlertDialog.BUTTON_POSITIVE));
        // In text mode V appears in decimal: 0x12345 is 74565, printed after the uppercase address
        // and before the type name.
        assertEquals("7A00001074565Dword7A00001474565Dword", read(file + "2"));

        // Appending keeps the list; the header, unreadable as a number, counts as another run.
        AlertDialog relocated = click(file(LOAD, file).getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(2, service.savedList.getCount());
        // The neutral button loads the file and shows the list_relocated message.
        assertEquals(service.getString(R.string.list_relocated), message(relocated));
        // A header and one line of ten characters, too few to hold an entry.
        Files.write(file.toPath(), "1\n0123456789\n".getBytes());
        // The positive button loads in place of the current list, so the count drops to 0 when the
        // file has no usable entry.
        click(file(LOAD, file).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, service.savedList.getCount());
        boolean tooShort = false;
        // The short line is logged with its length, 10, appended and with no throwable attached.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) tooShort |= item.msg.equals("0123456789" + 10) && item.throwable == null;
        assertTrue(tooShort);
    }

    /** The list's folder is kept under the key the history's count is read from: the next start still shows the toolbar. */
    @Test
    public void theAppStartsAgainAfterAListWasSavedToAFile() {
        start();
        saveBoth();
        click(file(SAVE, new File(service.getFilesDir(), "list.txt")).getButton(AlertDialog.BUTTON_POSITIVE));
        // The service is destroyed and a second start runs in the same test, so anything stored by
        // the save must still let the toolbar be built.
        service.onDestroy();
        start();
        // The first toolbar child has the toolbar as its parent only if the toolbar was built
        // again on the second start.
        assertEquals(service.overlay.buttons, service.overlay.buttons.getChildAt(0).getParent());
    }

    /** Picks the type in the batch or selection button's type dialog; the selection asks to confirm. */
    void save(int button, int type) {
        AlertDialog dialog = tool(button);
        // type is the list position in the type dialog that the button opens.
        shadowOf(dialog).clickOnItem(type);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the selection button asks to confirm, so only then is a second dialog's positive
        // button clicked.
        if (button == SELECTION) click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The saved entries as address:type. */
    String saved() {
        StringBuilder all = new StringBuilder();
        // key is the address and level the type number, 2 and 4 in the test below.
        for (SearchItem item : service.savedItems()) all.append(Long.toHexString(item.key)).append(':').append(item.level).append(' ');
        return all.toString();
    }

    /** A word and a dword at one address hold 300: batch add and save selection keep one entry of each type. */
    @Test
    public void wordAndDwordAtOneAddressAreSavedOnceEach() {
        start();
        // The dword 300 at 0x7b000040 is also read as a word of 300, so both types match at that
        // address.
        service.engine.write(0x7b000040L, 4, 300);
        AlertDialog search = tool(1);
        ViewGroup types = search.findViewById(R.id.search_types);
        // Only the type boxes at positions 1 and 2 stay checked.
        for (int i = 0; i < types.getChildCount(); i++) ((android.widget.CheckBox) types.getChildAt(i)).setChecked(i == 1 || i == 2);
        ((android.widget.EditText) search.findViewById(R.id.search_value)).setText("300");
        ((android.widget.EditText) search.findViewById(R.id.search_from)).setText("7b000040");
        ((android.widget.EditText) search.findViewById(R.id.search_to)).setText("7b000043");
        click(search.getButton(AlertDialog.BUTTON_NEUTRAL));
        select(1, 1, 2);
        // Three batch adds with types 0, 1 and 1: the repeated type leaves no duplicate, and the
        // list keeps one entry per level in the order first added.
        for (int type : new int[] {0, 1, 1}) save(BATCH, type);
        assertEquals("7b000040:2 7b000040:4 ", saved());
        assertEquals("2 items added to the saved list.", ShadowToast.getTextOfLatestToast());
        service.savedList.clearItems();
        // In the other order, 1 then 0, the entries come out as level 4 before level 2.
        for (int type : new int[] {1, 0, 0}) save(SELECTION, type);
        assertEquals("7b000040:4 7b000040:2 ", saved());
    }

    @Test
    public void textSelectionInADialogShowsTheFloatingBarWhoseButtonsRunTheirItems() {
        start();
        final List<Object> done = new ArrayList<Object>();
        // Paste has id 1 and order 2 and a click listener; Copy has id 2 and order 1 and none.
        ActionMode.Callback callback = new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(0, 1, 2, "Paste").setOnMenuItemClickListener(item -> done.add("run"));
                menu.add(0, 2, 1, "Copy");
                return true;
            }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return done.add(item.getTitle());
            }
            public void onDestroyActionMode(ActionMode mode) {
                done.add("end");
            }
        };
        // The action mode starts on the path field of the load dialog, so the bar must come from a
        // text field inside a dialog.
        ActionMode mode = tool(LOAD).findViewById(R.id.list_path).startActionMode(callback);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
        // The floating bar is the view added to the window manager last.
        ViewGroup bar = (ViewGroup) windows.get(windows.size() - 1);
        assertEquals(2, bar.getChildCount());
        // Copy is shown first because its order, 1, is lower than Paste's 2.
        assertEquals("Copy", ((TextView) bar.getChildAt(0)).getText().toString());
        // The second child is Paste; its click must run the item's listener and then reach
        // onActionItemClicked.
        bar.getChildAt(1).performClick();
        mode.finish();
        // The second finish must not end the mode again, so "end" is expected just once.
        mode.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("run", "Paste", "end"), done);
        // After the mode ends, the bar is removed from the window manager's views.
        assertTrue(!((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().contains(bar));
    }
}
