package android.ext;

import android.content.DialogInterface;

/** Confirms starting a script while another one runs. */
class ConfirmRunListener implements DialogInterface.OnClickListener {
    final PathDialogController controller;
    final int which;

    ConfirmRunListener(PathDialogController controller, int which) {
        this.controller = controller;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // Forgetting the running script lets the controller start the new one, and starting it
        // stops the old one (see Script.running).
        MainService.instance.runningScript = null;
        controller.onClick(null, which);
    }
}
