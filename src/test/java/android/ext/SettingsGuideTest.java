/*
 * Starts StatusActivity without the overlay permission and checks the guide it shows instead of
 * starting MainService, along with dialog listeners that launch other activities or store a
 * choice. guide() clears MainService's static instance and context and denies the permission, so
 * each test starts from the same state. latest() idles the main looper before taking the newest
 * dialog, and started intents are read back from Robolectric's activity and application shadows.
 */
package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The permission guide of the start and the dialog listeners that start other apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsGuideTest {
    /**
     * Kept so a test can drive the activity's lifecycle after creating it.
     */
    private ActivityController<StatusActivity> launcher;

    private Activity guide() {
        // A new process: no service of an earlier test.
        MainService.instance = null;
        MainService.context = null;
        // Denied here so create() takes the guide path.
        ShadowSettings.setCanDrawOverlays(false);
        return (launcher = Robolectric.buildActivity(StatusActivity.class).create()).get();
    }

    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutTheOverlayPermissionTheStartShowsTheGuideWhoseButtonsOpenTheSystemPageOrStart() {
        Activity activity = guide();
        // While the permission is missing, no service is started and the activity stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(activity.isFinishing());
        AlertDialog dialog = latest();
        assertEquals(activity.getString(R.string.permission_guide), String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        latest();
        // The positive button opens a page whose data is the package name parsed as a Uri.
        assertEquals(Uri.parse(activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());
        // The neutral button starts MainService anyway and leaves Startup.pendingState at 0.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        latest();
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(0, Startup.pendingState);
    }

    @Test
    public void backFromTheSettingsPageTheStartChecksAgain() {
        Activity activity = guide();
        AlertDialog first = latest();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Stop and restart stand for coming back from the settings page; the permission is still
        // denied, so a new guide is shown.
        launcher.start().stop().restart(); // still not allowed
        AlertDialog again = latest();
        assertNotSame(first, again);
        assertEquals(activity.getString(R.string.permission_guide), String.valueOf(shadowOf(again).getMessage()));
        assertFalse(activity.isFinishing());
        // Once allowed, the next restart starts MainService and finishes the activity.
        ShadowSettings.setCanDrawOverlays(true);
        launcher.stop().restart();
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMarketButtonOpensThisAppsPageForAResult() {
        Activity activity = guide();
        // The listener is called directly with a null dialog; it starts the page for a result with
        // request code 0.
        new MarketClickListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Uri.parse(activity.getPackageName()), started.intent.getData());
    }

    @Test
    public void entryListenerStartsEachRecordsIntentOrStoresItsIndexOnTheNeutralButton() {
        guide();
        // Two records, each with a view intent on its own file Uri, keyed 0 and 1.
        android.util.SparseArray<Object> entries = new android.util.SparseArray<>();
        for (int i = 0; i < 2; i++) {
            ServiceRecord record = new ServiceRecord();
            record.target = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///" + i));
            entries.put(i, record);
        }
        EntryDialogListener listener = new EntryDialogListener(5, entries);
        // The positive button starts each record's intent.
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        for (int i = 1; i >= 0; i--) {
            // The last started comes first.
            assertEquals(Uri.parse("file:///" + i), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        }
        // The neutral button starts nothing and saves the listener's 5 in the shared preferences.
        listener.onClick(null, DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5, Tools.getSharedPreferences().getInt("", -1));
    }

    @Test
    public void runnableListenerStartsTheLabelsActionThroughAChooserWhenSeveralAppsTakeIt() {
        guide();
        Intent send = new Intent(Intent.ACTION_SEND);
        // Two apps take ACTION_SEND, so the listener wraps the intent in a chooser with the
        // original as EXTRA_INTENT.
        for (String name : new String[] { "a", "b" }) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = info.activityInfo.name = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        }
        new RunnableDialogListener(null, Intent.ACTION_SEND).onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
