package android.ext;

import android.content.Context;
import android.content.Intent;

/** Starts the overlay service; with pendingState 1 the service opens its toolbar panel at once. */
class Startup {
    static int pendingState = 0;

    static void startApp() {
        Context context = Tools.getContext();
        context.startService(new Intent(context, MainService.class));
    }

    /** True when the service already runs; otherwise starts it and returns false. */
    static boolean launchDefault() {
        if (MainService.instance != null) return true;
        startApp();
        return false;
    }
}
