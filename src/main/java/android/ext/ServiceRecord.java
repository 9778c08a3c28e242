package android.ext;

import android.content.Intent;

/** An entry of the list EntryDialogListener picks from: the intent it stands for. */
class ServiceRecord {
	Intent target;
}
