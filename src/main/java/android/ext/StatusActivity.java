package android.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The launcher: keeps its own and the application context for error reports, shows the
 * PermissionGuide when the overlay can't be drawn, else starts MainService through Startup and closes;
 * the check runs again each time it comes back to the front.
 */
public class StatusActivity extends Activity {
    static Context activityContext;
    static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        appContext = getApplicationContext();
        start();
    }

    /** Back from the settings page: the overlay may be allowed now. */
    @Override
    protected void onRestart() {
        super.onRestart();
        start();
    }

    private void start() {
        if (new PermissionGuide(this).check()) {
            Startup.startApp();
            finish();
        }
    }
}
