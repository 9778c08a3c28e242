package android.ext;

/**
 * DialogHelper.hideTask: hides the overlay while a dialog shows.
 */
class HideRunnable implements Runnable {
    @Override
    public void run() {
        DialogHelper.hideOverlay();
    }
}
