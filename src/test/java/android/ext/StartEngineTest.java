package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The start, and the searches' error path without the target. */
@RunWith(RobolectricTestRunner.class)
public class StartEngineTest {
    MainService s;

    MainService start() {
        ShadowSettings.setCanDrawOverlays(true);
        return s = Robolectric.buildService(MainService.class).create().get();
    }

    @Test
    public void withoutTheTargetTheSearchesFailWithTheirMessageAndTheSearchDialogStaysClosed() {
        start().engine = new MemoryEngine(null);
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
    public void startupStartsTheServiceOnceAndOpensThePanelWhenAsked() {
        MainService.instance = null;
        assertFalse(Startup.launchDefault());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        new DialogClickListener(0, true).onClick(null, 0);
        assertEquals(1, Startup.pendingState);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ShadowSettings.setCanDrawOverlays(true);
        s = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1).get();
        assertEquals(1, s.currentState); // the panel is open
        assertTrue(Startup.launchDefault());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
