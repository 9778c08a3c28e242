package android.ext;

import android.content.Intent;

/** A record of a ServiceHolder list: the intent it stands for. */
class ServiceRecord {
	Intent target;
}
