package android.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.provider.Settings;

/**
 * The guide the start shows when the overlay can't be drawn: its button opens the system
 * settings page of this package (LinkClickListener), another starts the app (DialogClickListener).
 */
class PermissionGuide {
    final Activity activity;

    PermissionGuide(Activity activity) {
        this.activity = activity;
    }

    /** True when the overlay can be drawn; otherwise shows the guide and returns false. */
    boolean check() {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(R.string.permission_guide)
                .setPositiveButton(R.string.permission_open, new LinkClickListener(this))
                .setNeutralButton(R.string.permission_start, new DialogClickListener(R.string.permission_start))
                .setNegativeButton(R.string.cancel, null);
        activity.runOnUiThread(new DialogBuildTask(this, builder));
        return false;
    }
}
