package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheServiceWhoseToolbarButtonsEachOpenTheirDialog() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(StatusActivity.class).create();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        MainService service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1).get();
        assertSame(service, MainService.instance);

        // Found results and a saved entry, selected, so that the buttons acting on a selection
        // open their dialogs instead of their "nothing selected" toasts.
        service.engine.write(0x12c00000L, 4, 7);
        service.engine.searchNumber((byte) 0, 7, 0, MemoryEngine.EQUAL | 1 | 4, 0x12c00000L, 0x12c00000L, 0);
        MainService.onSearchStarted(5, (byte) 0);
        service.resultAdapter.selected[1] = service.resultAdapter.selected[2] = true; // two types: a choice list
        service.savedList.add(new LevelValue(new BaseValue(0x12c00000L, 0, 4)), (byte) 1, true);

        LinearLayout buttons = service.overlay.buttons;
        assertEquals(14, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            int shown = ShadowDialog.getShownDialogs().size();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (button.getTag() instanceof Overlay.Opener && ((Overlay.Opener) button.getTag()).kind == Overlay.Opener.RECORD) {
                assertNotNull(service.scriptWriter);
            } else {
                assertTrue("button " + i, ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog().isShowing());
            }
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
