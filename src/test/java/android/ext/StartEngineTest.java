package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The rules the start and the engine replacement rest on, through the MainService members the dialogs call. */
@RunWith(RobolectricTestRunner.class)
public class StartEngineTest {
    static final long A = 0x7b000000L; // the region of TargetProcess without a name
    MainService s;

    MainService start() {
        ShadowSettings.setCanDrawOverlays(true);
        return s = Robolectric.buildService(MainService.class).create().get();
    }

    /** The results of channel 0 as "address:type", after MainService took them over. */
    String results() {
        MainService.onSearchStarted(0, (byte) 0);
        MemoryEngine.Results r = s.engine.results((byte) 0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < r.count; i++) b.append(Long.toHexString(r.address[i])).append(':').append(r.type[i]).append(' ');
        return b.toString().trim();
    }

    @Test
    public void numberSearchFindsEachTypeAndARepeatedSearchRefinesTheResults() {
        start().engine.write(0x12c00100L, 4, 123456789);
        s.engine.write(A + 0x200, 4, 123456789);
        s.engine.write(A + 0x10, 8, 123456789); // xor dword: kept as value ^ address
        s.searchEngine.searchNumber((byte) 0, 123456789, 0, MemoryEngine.EQUAL | 4 | 8, 0, 0, 0);
        assertEquals("12c00100:4 7b000010:8 7b000200:4", results());
        assertEquals(3, s.resultCount);
        assertEquals(1, s.activeId);
        assertEquals(1, s.currentTab);
        assertEquals(5, s.resultAdapter.getCount()); // with the padding rows
        assertEquals(123456789L, s.resultAdapter.getItem(3).value);

        s.engine.write(A + 0x200, 4, 5);
        s.searchEngine.searchNumber((byte) 0, 123456789, 0, MemoryEngine.EQUAL | 4 | 8, 0, 0, 0);
        assertEquals("12c00100:4 7b000010:8", results());
        s.searchEngine.searchNumber((byte) 0, 0, 0, MemoryEngine.LARGER | 4 | 8, A, A + 0xfff, 0);
        assertEquals("7b000010:8", results());
        s.clearResults((byte) 0);
        assertEquals(0, s.activeId);
        assertEquals(0, s.resultAdapter.getCount());
    }

    @Test
    public void floatTypesCompareNumericallyWithTheValueAsDoubleBits() {
        start().engine.write(A + 0x100, 16, Float.floatToIntBits(1.5f));
        s.engine.write(A + 0x200, 64, Double.doubleToLongBits(1.5));
        StateSnapshot pv = new StateSnapshot();
        long value = PackedValue.parsePacked(pv, "1.5", 127); // as the search dialog sends it
        s.searchEngine.searchNumber((byte) 0, value, 0, MemoryEngine.EQUAL | pv.flags, A + 0x100, A + 0x200, 0);
        assertEquals("7b000100:16 7b000200:64", results());
        s.clearResults((byte) 0);
        s.searchEngine.searchNumber((byte) 0, PackedValue.parsePacked(pv, "2", 16), 0, MemoryEngine.FUZZY | 16, A + 0x100, A + 0x100, 0);
        assertEquals("7b000100:16", results());
        s.clearResults((byte) 0);
        s.searchEngine.searchRange((byte) 0, 1, 2, 0, 16 | 4, A + 0x100, A + 0x100, 0); // integer limits
        assertEquals("7b000100:16", results());
    }

    @Test
    public void unknownValueSearchRefinedByHowTheValuesChanged() {
        start().engine.write(A + 0x300, 4, 10);
        s.engine.write(A + 0x304, 4, 10);
        s.engine.write(A + 0x308, 4, 10);
        assertFalse(SearchDialog.sendByteCommand((byte) 0, 4, A + 0x300, A + 0x308, 0));
        assertEquals(3, s.resultCount);
        s.engine.write(A + 0x300, 4, 11);
        s.engine.write(A + 0x308, 4, 9);
        s.searchEngine.searchFuzzy((byte) 0, (short) (MemoryEngine.LARGER >> 16), 4, 0, 0, 0);
        assertEquals("7b000300:4", results());
        s.searchEngine.searchFuzzy((byte) 0, (short) (MemoryEngine.NOT_EQUAL >> 16), 4, 0, 0, 0);
        assertEquals("", results());
    }

    @Test
    public void groupSearchMatchesValueAndRangeTermsWithinTheLimit() {
        start().engine.write(A + 0x400, 4, 1000);
        s.engine.write(A + 0x408, 16, Float.floatToIntBits(2.5f));
        int[] terms = {127, MemoryEngine.EQUAL | 16};
        long[] mins = {1000, Double.doubleToLongBits(2)}, maxs = {0, Double.doubleToLongBits(3)};
        s.searchEngine.searchGroup((byte) 0, 0, 8, terms, mins, maxs, A + 0x400, A + 0x400, 0);
        assertEquals("", results());
        s.searchEngine.searchGroup((byte) 0, 0, 16, terms, mins, maxs, A + 0x400, A + 0x400, 0);
        assertEquals("7b000400:4 7b000408:16", results());
    }

    @Test
    public void bytesSearchGivesEachByteAndClearingSelectedRowsDropsThoseResults() {
        start().engine.write(A + 0x500, 4, 'x' | 'y' << 8 | 'z' << 16);
        s.searchEngine.searchBytes((byte) 0, 1, "xyz".getBytes(), A, A + 0xfff, 0);
        assertEquals("7b000500:1 7b000501:1 7b000502:1", results());
        s.resultAdapter.selected[2] = true; // row 2 is the second result
        s.clearSelectedResults();
        assertEquals("7b000500:1 7b000502:1", results());
    }

    @Test
    public void withoutTheTargetTheSearchesFailWithTheirMessageAndTheSearchDialogStaysClosed() {
        start().engine = s.searchEngine = new MemoryEngine(null);
        String hookerr = s.getString(R.string.hookerr);
        assertThrows(hookerr, () -> SearchDialog.sendByteCommand((byte) 0, 4, 0, 0, 0));
        assertThrows(hookerr, () -> AddressRangeDialog.dispatchSearch((byte) 0, "5", 4, false, 0, 0, 0, false, 0));
        assertThrows(s.getString(R.string.not_running), () -> ScriptDialog.applyBytes((byte) 0, "5", 0, 4, 4, 0, 0, false, 0));
        s.overlay.buttons.getChildAt(0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    static void assertThrows(String message, Runnable search) {
        try {
            search.run();
            fail();
        } catch (NumberFormatException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void startup2StartsTheServiceOnceAndOpensThePanelWhenAsked() {
        MainService.instance = null;
        assertFalse(Startup2.launchDefault());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        new DialogClickListener(0, true).onClick(null, 0);
        assertEquals(1, Startup2.pendingState);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ShadowSettings.setCanDrawOverlays(true);
        s = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1).get();
        assertEquals(1, s.currentState); // the panel is open
        assertTrue(Startup2.launchDefault());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
