package android.ext;

/** What an option reports back: help asked for the given bits, or the value just chosen. */
interface TaskCallback {
    default void showHelp(int level) {
    }

    default void onResult(int result) {
    }
}
