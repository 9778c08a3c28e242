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

        LinearLayout buttons = service.overlay.buttons;
        assertEquals(14, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            int shown = ShadowDialog.getShownDialogs().size() + ShadowToast.shownToastCount();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (button.getTag() instanceof Overlay.Opener && ((Overlay.Opener) button.getTag()).kind == Overlay.Opener.RECORD) {
                assertNotNull(service.scriptWriter);
            } else {
                assertTrue("button " + i, ShadowDialog.getShownDialogs().size() + ShadowToast.shownToastCount() > shown);
            }
        }
    }
}
