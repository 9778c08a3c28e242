/*
 * Drives the search dialogs of a Robolectric-built MainService through its overlay toolbar and
 * checks the engine's results, the errors shown and the recorded script text. Each test writes
 * values into s.engine at fixed addresses, opens a dialog with open(), fills it with search() or
 * range(), and reads back the results as address:type pairs. Clicks post their work to the main
 * looper, so every action is followed by idle() before the latest dialog or the results are read.
 * A recording starts with open(RECORD), and assertRecorded() presses the same button again to end
 * it and compares the tail of the written file.
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The search dialogs, each opened from its toolbar button, on the stand-in engine's memory. */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogsTest {
    /** Toolbar buttons. */
    static final int SEARCH = 0, VALUE = 1, SCRIPT = 2, RANGE = 3, RECORD = 13;
    /**
     * Two addresses far apart in memory; results list them in address order, so A always comes
     * before B in the expected strings.
     */
    static final long A = 0x12c00400L, B = 0x7a000200L;
    /**
     * Built fresh before each test; tests read its overlay, engine, scriptWriter, resultCount and
     * currentTab directly.
     */
    MainService s;

    @Before
    public void start() {
        // Overlay drawing is allowed before the service is built, so its toolbar exists for open()
        // to click.
        ShadowSettings.setCanDrawOverlays(true);
        s = Robolectric.buildService(MainService.class).create().get();
        // These fields are static and outlive a single test, so they are reset here to give each
        // test the same dialog defaults.
        MainService.lastChoice = 127;
        MainService.lastSearchFlags = MainService.lastRanges = null;
    }

    /**
     * Runs every task queued on the main looper; without it, dialogs and results set by a click
     * would not exist yet.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the toolbar child at that index and returns the newest dialog; for RECORD the
     * returned dialog is not used by callers.
     */
    AlertDialog open(int button) {
        s.overlay.buttons.getChildAt(button).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Checks the value types of the mask, puts the text in the value field and presses the button (an id or a dialog button). */
    static void search(AlertDialog d, int types, String text, int button) {
        ViewGroup boxes = (ViewGroup) d.findViewById(R.id.search_types);
        // Bit i of types checks the i-th box: 4 (binary 100) checks only the third box, 7 the
        // first three, 0 none.
        for (int i = 0; i < boxes.getChildCount(); i++) ((CheckBox) boxes.getChildAt(i)).setChecked((types >> i & 1) != 0);
        // A null text leaves the field as the dialog filled it, which the unknown search relies
        // on.
        if (text != null) ((EditText) d.findViewById(R.id.search_value)).setText(text);
        (button < 0 ? d.getButton(button) : d.findViewById(button)).performClick();
        idle();
    }

    /** The results as address:type. */
    String results() {
        // Reads result list (byte) 0 and formats each address in hex with its type, in the
        // engine's order, joined by spaces.
        MemoryEngine.Results r = s.engine.results((byte) 0);
        String[] found = new String[r.count];
        for (int i = 0; i < r.count; i++) found[i] = Long.toHexString(r.address[i]) + ":" + r.type[i];
        return String.join(" ", found);
    }

    static String error() {
        // String.valueOf turns a dialog with no message into "null" instead of throwing, so the
        // assertion fails with a readable value.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Ends the recording the toolbar's record button started; the script ends with the calls. */
    void assertRecorded(String calls) throws Exception {
        // The path is taken while recording is still on, before the click that ends it.
        String path = s.scriptWriter.path;
        s.overlay.buttons.getChildAt(RECORD).performClick();
        String all = new String(Files.readAllBytes(Paths.get(path)));
        // Only the last calls.length() characters are compared, so whatever the writer puts before
        // the calls does not matter; Math.max keeps a shorter file from throwing.
        assertEquals(calls, all.substring(Math.max(0, all.length() - calls.length())));
    }

    /** Searches the value between the addresses from the memory range dialog. */
    AlertDialog range(String value, String from, String to) {
        // Fills the value and both addresses and presses OK; the dialog is returned so a test can
        // check that it stays open on an error.
        AlertDialog d = open(RANGE);
        ((EditText) d.findViewById(R.id.range_value)).setText(value);
        ((EditText) d.findViewById(R.id.range_start)).setText(from);
        ((EditText) d.findViewById(R.id.range_end)).setText(to);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return d;
    }

    @Test
    public void addressRangeDialogFindsNumbersAndBytesAndRecordsTheCalls() throws Exception {
        // Recording starts first so the three searches below end up in the script.
        open(RECORD);
        Script.Consts c = s.scriptWriter.consts;
        s.engine.write(A, 4, 1592594996);
        s.engine.write(B, 4, 1592594996);
        // Two bytes at consecutive addresses, found later by the text search.
        s.engine.write(0x12c00301L, 1, 'x');
        s.engine.write(0x12c00302L, 1, 'y');
        // A decimal value with the third type box finds both ints and switches to tab 1.
        search(open(VALUE), 4, "1592594996", DialogInterface.BUTTON_POSITIVE);
        assertEquals("12c00400:4 7a000200:4", results());
        assertEquals(2, s.resultCount);
        assertEquals(1, s.currentTab);
        // 5eed1234h is the same number in hex with an h suffix; the neutral button searches again
        // and both addresses still match.
        search(open(VALUE), 4, "5eed1234h", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("12c00400:4 7a000200:4", results());
        // A text starting with ":" finds the byte pair, reported with type 1 although only the
        // third box is checked.
        search(open(VALUE), 4, ":xy", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("12c00301:1 12c00302:1", results());
        // Each of the three searches records the same trailing call, built from the writer's
        // constant tables.
        String call = c.types[2] + "false" + c.signs[29] + "000";
        assertRecorded("'1592594996'" + call + "'5eed1234h'" + call + "':xy'" + call);
    }

    @Test
    public void addressRangeDialogRefinesFuzzyFloatsWhenResultsExist() {
        // Size 16 holds float bits; a fuzzy search for 50 below matches both 50.25 and 49.5.
        s.engine.write(A, 16, Float.floatToIntBits(50.25f));
        s.engine.write(B, 16, Float.floatToIntBits(49.5f));
        AlertDialog d = open(VALUE);
        ((CheckBox) d.findViewById(R.id.search_fuzzy)).setChecked(true);
        search(d, 16, "50", DialogInterface.BUTTON_POSITIVE);
        // The first count is kept to show the second search narrows the results instead of
        // starting over.
        long first = s.resultCount;
        assertTrue(results().contains("12c00400:16") && results().contains("7a000200:16"));
        // B now holds 60, so the second fuzzy search drops it and keeps A.
        s.engine.write(B, 16, Float.floatToIntBits(60f));
        d = open(VALUE);
        ((CheckBox) d.findViewById(R.id.search_fuzzy)).setChecked(true);
        search(d, 16, "50", DialogInterface.BUTTON_POSITIVE);
        assertTrue(results().contains("12c00400:16"));
        assertFalse(results().contains("7a000200"));
        assertEquals(first - 1, s.resultCount);
    }

    @Test
    public void addressRangeDialogKeepsBadInputOpenWithItsError() {
        // Each row holds a bad input and the exact error it must show.
        String[][] cases = {
            {"", Tools.format(StringResolver.getText(R.string.bad_number), "")},
            // the range, group and size separators are hidden texts (""), so any of them splits every character
            {"1~5", StringResolver.getText(2131165577) + "'"},
            {"1;2", StringResolver.getText(2131165577) + "'"},
            {"0x10", Tools.format(StringResolver.getText(2131165474), "")},
        };
        for (String[] bad : cases) {
            // Every bad input must leave the dialog open with no results; it is dismissed so the
            // next pass opens a new one.
            AlertDialog d = open(VALUE);
            search(d, 4, bad[0], DialogInterface.BUTTON_POSITIVE);
            assertEquals(bad[0], bad[1], error());
            assertTrue(d.isShowing());
            assertEquals(0, s.resultCount);
            d.dismiss();
        }
    }

    @Test
    public void searchDialogStartsAnUnknownSearchThenRefinesByItsSignButtons() throws Exception {
        open(RECORD);
        Script.Consts c = s.scriptWriter.consts;
        // OK with no text starts an unknown search, whose count the later tests also expect.
        search(open(SEARCH), 4, null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0x7000 / 4, s.resultCount);
        s.engine.write(A, 4, Integer.MAX_VALUE);
        s.engine.write(B, 4, Integer.MAX_VALUE);
        // The numeric button with a value one below the written one still keeps A and B.
        search(open(SEARCH), 4, "2147483646", R.id.numeric);
        assertEquals("12c00400:4 7a000200:4", results());
        // Only A changes; the refine button then keeps A alone, although B still holds the typed
        // value.
        s.engine.write(A, 4, 5);
        search(open(SEARCH), 4, "2147483647", R.id.refine);
        assertEquals("12c00400:4", results());
        assertRecorded(c.mode[2] + "000'2147483646'" + c.kind[27] + c.mode[2] + "000'2147483647'" + c.kind[28] + c.mode[2] + "000");
    }

    @Test
    public void searchDialogModePickerWithNoTypeAsksForOne() {
        // With no type checked, OK opens a picker of seven modes; item 2 sets mode 4 and starts
        // the unknown search.
        search(open(SEARCH), 0, null, DialogInterface.BUTTON_POSITIVE);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(7, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(2);
        idle();
        assertEquals(4, MainService.getMode());
        assertEquals(0x7000 / 4, s.resultCount);
    }

    @Test
    public void searchDialogShowsItsErrorsAndKeepsTheResults() {
        // the target is lost while the mode picker is open
        AlertDialog picker = open(SEARCH);
        // The engine is swapped for one built with null while the picker is open, so the search
        // fails with hookerr; the original is put back after.
        MemoryEngine engine = s.engine;
        s.engine = new MemoryEngine(null);
        search(picker, 4, null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(StringResolver.getText(R.string.hookerr), error());
        s.engine = engine;
        // An unknown search first gives results that the failing steps below must keep.
        search(open(SEARCH), 4, null, DialogInterface.BUTTON_POSITIVE);
        AlertDialog d = open(SEARCH);
        // A refine with "abc" shows bad_number and leaves the dialog open.
        search(d, 4, "abc", R.id.refine);
        assertEquals(Tools.format(StringResolver.getText(R.string.bad_number), "abc"), error());
        assertTrue(d.isShowing());
        // "=" asks for the depth; its search text is a hidden text ("")
        search(d, 4, "5", R.id.start);
        // Progress 4 shows as 5 in the depth dialog's value label.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) progress.findViewById(R.id.seek_bar)).setProgress(4);
        assertEquals("5", ((TextView) progress.findViewById(R.id.seek_value)).getText().toString());
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Tools.format(StringResolver.getText(R.string.bad_number), ""), error());
        // With the engine lost again, the refine fails and the result count from the unknown
        // search stays.
        s.engine = new MemoryEngine(null);
        search(d, 4, "5", R.id.refine);
        assertEquals(StringResolver.getText(R.string.hookerr), error());
        assertEquals(0x7000 / 4, s.resultCount);
    }

    @Test
    public void scriptDialogSearchesBetweenLimitsAndRecordsTheCall() throws Exception {
        open(RECORD);
        Script.Consts c = s.scriptWriter.consts;
        s.engine.write(A, 4, 777777);
        s.engine.write(B, 4, 777777);
        // The script dialog's OK with an exact value finds both ints.
        search(open(SCRIPT), 4, "777777", DialogInterface.BUTTON_POSITIVE);
        assertEquals("12c00400:4 7a000200:4", results());
        // The neutral button with a range in "~" form finds the same pair.
        search(open(SCRIPT), 4, "777770~777780", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("12c00400:4 7a000200:4", results());
        // Both searches record this same tail after their value.
        String call = "0" + c.regionNames[2] + c.flagNames[29] + "000";
        assertRecorded("'777777'" + call + "'777770~777780'" + call);
    }

    @Test
    public void scriptDialogBranches() {
        s.engine.write(A, 4, 777777);
        AlertDialog d = open(SCRIPT);
        ((CheckBox) d.findViewById(R.id.search_fuzzy)).setChecked(true);
        // fuzzy widens the limits by one; a byte or word cannot hold the value
        search(d, 7, "777776", DialogInterface.BUTTON_POSITIVE);
        assertEquals("12c00400:4", results());
        d = open(SCRIPT);
        // Two "~" separators are refused with the one_separator error, and the dialog stays open.
        search(d, 7, "1~2~3", DialogInterface.BUTTON_POSITIVE);
        assertEquals(StringResolver.getText(R.string.one_separator) + " ~", error());
        assertTrue(d.isShowing());
        // no value type left: the results are dropped and nothing is searched
        search(d, 0, "5", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, s.resultCount);
        assertFalse(d.isShowing());
    }

    @Test
    public void memoryRangeDialogFindsTheValueBetweenTwoAddresses() throws Exception {
        open(RECORD);
        s.engine.write(A, 4, 777777);
        s.engine.write(B, 4, 777777);
        // The limits cover A only, and the value is added to the recent history.
        range("777777", "12c00000", "12c01000");
        assertEquals("12c00400:4", results());
        assertTrue(RecentHistory.entries.contains(new HistoryEntry("777777", 1, null)));
        // 0xBDE31 is 777777 in hex; with the end field empty, the search still reaches B.
        range("0xBDE31", "7a000000", "");
        assertEquals("7a000200:4", results());
        // Each search is recorded as start, end and value, addresses with a 0x prefix; the empty
        // end appears as 0x0.
        assertRecorded("0x12c000000x12c01000777777" + "0x7a0000000x0777777");
        // An unreadable start address names itself in the error, keeps the dialog open and leaves
        // the earlier results.
        AlertDialog d = range("5", "zz", "");
        assertTrue(error(), error().contains("zz"));
        assertTrue(d.isShowing());
        assertEquals("7a000200:4", results());
    }

    @Test
    public void memoryRangeDialogReopensWithTheValueAndAddressesJustUsed() {
        // Each pass searches, then reopens the dialog and expects the three fields to show what
        // was just used.
        for (String[] used : new String[][] {{"424242", "12c00000", "12c01fff"}, {"777", "7a000000", "7a001000"}}) {
            range(used[0], used[1], used[2]);
            AlertDialog d = open(RANGE);
            String shown = "";
            for (int id : new int[] {R.id.range_value, R.id.range_start, R.id.range_end}) shown += " " + ((EditText) d.findViewById(id)).getText();
            // The leading space is trimmed and the text lowercased, so hex shown in upper case
            // still matches.
            assertEquals(String.join(" ", used), shown.trim().toLowerCase());
            d.dismiss();
        }
    }

    @Test
    public void scriptDialogSearchesBySign() {
        // Writes 10, 20 and 30 at 7a000100, 7a000104 and 7a000108; the limits below cover exactly
        // these three ints.
        for (int i = 0; i < 3; i++) s.engine.write(0x7a000100L + 4 * i, 4, 10 * (i + 1));
        String[] found = {"7a000104:4", "7a000100:4 7a000108:4", "7a000104:4 7a000108:4", "7a000100:4 7a000104:4"}; // = != > <
        for (int sign = 0; sign < 4; sign++) {
            AlertDialog d = open(SCRIPT);
            RadioGroup signs = (RadioGroup) d.findViewById(R.id.search_signs);
            signs.check(signs.getChildAt(sign).getId());
            ((EditText) d.findViewById(R.id.search_from)).setText("7a000100");
            ((EditText) d.findViewById(R.id.search_to)).setText("7a00010b");
            // The first sign uses OK, the other three the neutral button; the expected sets show
            // each search covers all three ints.
            search(d, 4, "20", sign == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL);
            assertEquals(found[sign], results());
        }
    }
}
