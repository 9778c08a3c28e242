package android.ext;

import android.content.Context;
import android.content.Intent;

/** Starts the activities that answer an action or a record's intent. */
class ConfigUpdater {
    /** Starts the activity for the action that the label names. */
    static void startIntents(String label) {
        runOrPrompt(new Intent(label), label);
    }

    /**
     * Starts the intent's activity; when several can take it, the user picks one from a list
     * titled prompt. A failed start is logged.
     */
    static void runOrPrompt(Intent target, String prompt) {
        Context context = Tools.getContext();
        Intent intent = new Intent(target);
        if (context.getPackageManager().queryIntentActivities(target, 0).size() > 1) {
            intent = Intent.createChooser(target, prompt);
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            AppLogger.warn("Cannot start " + target, e);
        }
    }
}
