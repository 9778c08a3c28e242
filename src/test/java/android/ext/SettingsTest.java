/*
 * Reaches the settings list the way the program opens it, from the calculator button in the
 * overlay toolbar through its help and OK, then exercises each row's preference dialog and checks
 * the Config values. start() launches StatusActivity with overlays allowed and builds MainService
 * from the intent it queued, so the service comes up as on a real start. restart() destroys the
 * service, puts the preference back to its default in memory and starts again, so a value seen
 * afterwards must have been reloaded. The service is destroyed after each test.
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The settings list, each preference's dialog, and the values kept over a restart of MainService. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Null until the first start; calculator() uses it to decide whether a service must be
     * started.
     */
    private ServiceController<MainService> controller;

    private MainService start() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(StatusActivity.class).create();
        // The activity queues the service start; startCommand(0, 1) then delivers that intent to
        // the built service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        return controller.get();
    }

    /** Stops the service, forgets the value in memory as a new process would, and starts again. */
    private void restart(Object pref) {
        controller.destroy();
        // The field goes back to its default, so a value still seen after the restart comes from
        // storage; the two preference kinds keep their value in separate fields.
        if (pref instanceof BasePreference) ((BasePreference) pref).value = ((BasePreference) pref).defaultValue;
        else ((Config.OptionMultiChoice) pref).value = ((Config.OptionMultiChoice) pref).defaultValue;
        start();
    }

    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // Destroys the service so the next test builds its own.
        if (controller != null) controller.destroy();
    }

    private AlertDialog calculator() {
        LinearLayout buttons = (controller != null ? controller.get() : start()).overlay.buttons;
        // The calculator button is found by its Opener tag rather than by position; every matching
        // child is clicked.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Object tag = buttons.getChildAt(i).getTag();
            if (tag instanceof Overlay.Opener && ((Overlay.Opener) tag).kind == Overlay.Opener.CALCULATOR) buttons.getChildAt(i).performClick();
        }
        return latest();
    }

    /** The settings list as the program opens it: the calculator's help, whose OK opens the list. */
    private AlertDialog openList() {
        // The help opens a dialog whose OK opens the list.
        calculator().findViewById(R.id.inputdialog_help).performClick();
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        return latest();
    }

    private AlertDialog open(int row) {
        shadowOf(openList()).clickOnItem(row);
        return latest();
    }

    /** Types the text into the number preference of the row and presses OK: the error shown, or null. */
    private String confirm(int row, String text) {
        AlertDialog dialog = open(row);
        ((EditText) dialog.findViewById(R.id.number_input)).setText(text);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog after = latest();
        // The same dialog back means no new dialog appeared and the value was taken; otherwise the
        // newer dialog's message is the error.
        return after == dialog ? null : String.valueOf(shadowOf(after).getMessage());
    }

    @Test
    public void theListOpensFromTheCalculatorHelpAndEachRowOpensItsPreference() {
        AlertDialog list = openList();
        // Seven rows, each opening a shown dialog that is not the list's own adapter.
        assertEquals(7, list.getListView().getAdapter().getCount());
        for (int row = 0; row < 7; row++) {
            AlertDialog dialog = open(row);
            assertTrue("row " + row, dialog.isShowing());
            assertNotSame(ConfigListAdapter.getListener(), dialog.getListView() == null ? null : dialog.getListView().getAdapter());
            dialog.dismiss();
        }
    }

    @Test
    public void historyTakesTwoValuesRefusesOneOutOfRangeAndKeepsItOverARestart() {
        assertEquals(null, confirm(2, "100"));
        assertEquals(100, Config.historyLimit);
        assertEquals(null, confirm(2, "7"));
        assertEquals(7, Config.historyLimit);
        // 2000 is refused with an out-of-range message and the limit stays at 7.
        assertEquals("Value out of range: 2000", confirm(2, "2000"));
        assertEquals(7, Config.historyLimit);
        restart(Config.items[2]);
        assertEquals(7, Config.historyLimit);
    }

    @Test
    public void xorKeyTakesAnyLongRefusesMoreThan64BitsAndKeepsItOverARestart() {
        assertEquals(null, confirm(3, "1234"));
        assertEquals(1234, Config.idMask);
        assertEquals(null, confirm(3, "0x1122334455667788"));
        assertEquals(0x1122334455667788L, Config.idMask);
        // A value needing more than 64 bits is refused, its text appears in the error and the key
        // keeps its last value.
        String error = confirm(3, "0x1FFFFFFFFFFFFFFFF");
        assertTrue(error, error.contains("0x1FFFFFFFFFFFFFFFF"));
        assertEquals(0x1122334455667788L, Config.idMask);
        ((BasePreference) Config.items[3]).highValue = 0;
        restart(Config.items[3]);
        assertEquals(0x1122334455667788L, Config.idMask);
    }

    @Test
    public void numberDialogTitleShowsItsHelpAndTheConverterRewritesTheNumber() {
        AlertDialog history = open(2);
        // Clicking the title shows the history help.
        history.findViewById(R.id.number_title).performClick();
        assertEquals(StringResolver.getText(R.string.settings_history_help), String.valueOf(shadowOf(latest()).getMessage()));
        AlertDialog key = open(3);
        EditText field = key.findViewById(R.id.number_input);
        field.setText("1234");
        key.findViewById(R.id.number_converter).performClick();
        // Converter item 1 rewrites 1234 as 4D2h, and OK still stores 1234.
        shadowOf(latest()).clickOnItem(1);
        assertEquals("4D2h", field.getText().toString());
        press(key, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1234, Config.idMask);
    }

    @Test
    public void formatEntryZeroPutsTheSystemLocaleBackAndTheChoiceIsAppliedAgainOnStart() {
        Locale system = LanguageManager.getSystemLocale();
        // Item 1 sets the format locale to Locale.ROOT; item 0 puts the system locale back.
        shadowOf(open(4)).clickOnItem(1);
        assertEquals(Locale.ROOT, Locale.getDefault(Locale.Category.FORMAT));
        shadowOf(open(4)).clickOnItem(0);
        assertEquals(system, Locale.getDefault(Locale.Category.FORMAT));
        shadowOf(open(4)).clickOnItem(1);
        // The system locale is set before the restart, so ROOT afterwards shows the start applies
        // the stored choice again; it is set back at the end for later tests.
        LanguageManager.setLocale(system);
        restart(Config.items[4]);
        assertEquals(1, ((BasePreference) Config.items[4]).value);
        assertEquals(Locale.ROOT, Locale.getDefault(Locale.Category.FORMAT));
        LanguageManager.setLocale(system);
    }

    @Test
    public void cacheSizeTakesTwoEntriesRefusesOnePastTheListAndKeepsItOverARestart() {
        ChoicePreference cache = (ChoicePreference) Config.items[5];
        // Entry 1 stores 512 and entry 2 stores 1024.
        shadowOf(open(5)).clickOnItem(1);
        assertEquals(512, cache.value);
        AlertDialog dialog = open(5);
        shadowOf(dialog).clickOnItem(2);
        assertEquals(1024, cache.value);
        // An index equal to the number of entry values is refused and the value stays 1024.
        assertFalse(cache.onConfirm(dialog, cache.entryValues.length));
        assertEquals(1024, cache.value);
        restart(cache);
        assertEquals(1024, cache.value);
    }

    @Test
    public void windowOptionsSetTheFlagsAndOnlyOpenWhileTheServiceRuns() {
        // Items 1 and 3 set Config.flags to 1 and 3.
        shadowOf(open(6)).clickOnItem(1);
        assertEquals(1, Config.flags);
        shadowOf(open(6)).clickOnItem(3);
        assertEquals(3, Config.flags);
        restart(Config.items[6]);
        assertEquals(3, Config.flags);
        // With the service stopped, show() opens no dialog and starts MainService instead.
        stop();
        controller = null;
        AlertDialog before = latest();
        Config.get(R.id.configlist_window).show();
        assertSame(before, latest());
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theHistoryIsReadAgainOnStartWithinItsLimit() {
        // Starts from an empty history; each calculation confirmed with OK adds one entry.
        RecentHistory.clear();
        for (String sum : new String[] {"1+1", "2+2"}) {
            AlertDialog calc = calculator();
            ((TextView) calc.findViewById(R.id.calc_input)).setText(sum);
            press(calc, DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(2, RecentHistory.entries.size());
        // A limit of 1 leaves one of the two entries after the restart.
        assertEquals(null, confirm(2, "1"));
        restart(Config.items[2]);
        // restore() finds no entry under the stand-ins' hidden keys, and keeps the list to the limit.
        assertEquals(1, RecentHistory.entries.size());
    }

    @Test
    public void theWindowOptionTurnsTheDialogsHardwareAccelerationOnAndOff() {
        for (int item : new int[] {1, 3}) { // Config.flags 1, then 3: bit 2 off, then on
            shadowOf(open(6)).clickOnItem(item);
            // The flags are read from the list dialog opened after each choice.
            int flags = openList().getWindow().getAttributes().flags;
            assertEquals(item == 3, (flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0);
        }
    }

    @Test
    public void regionsTakeTheCheckedItemsAndKeepThemOverARestart() {
        Config.OptionMultiChoice regions = (Config.OptionMultiChoice) Config.items[0];
        AlertDialog dialog = open(0);
        // Each click changes one bit of the stored mask, as the expected values show, and OK
        // stores it.
        shadowOf(dialog).clickOnItem(0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(262207 & ~2, regions.value);
        dialog = open(0);
        shadowOf(dialog).clickOnItem(7);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(262207 & ~2 | 65536, regions.value);
        restart(regions);
        assertEquals(262207 & ~2 | 65536, regions.value);
    }

    @Test
    public void levelsShowTheHintOnlyForTheLevelsThatHaveOne() {
        Config.OptionMultiChoice levels = (Config.OptionMultiChoice) Config.items[1];
        AlertDialog dialog = open(1);
        // Item 0 gives value 1 and shows the region hint.
        shadowOf(dialog).clickOnItem(0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, levels.value);
        assertEquals(StringResolver.getText(R.string.hint_region), String.valueOf(shadowOf(latest()).getMessage()));
        dialog = open(1);
        // Item 1 gives 3 and shows no new dialog, since that dialog stays the latest.
        shadowOf(dialog).clickOnItem(1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, levels.value);
        assertSame(dialog, latest());
        restart(levels);
        assertEquals(3, levels.value);
    }
}
