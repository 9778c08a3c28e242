package android.ext;

import java.io.File;

/** Paths of the app's own data used when old saved lists are migrated. */
class FileMigrator {
	/** The file that the preferences named {@code name} are kept in; its parent holds them all. */
	static File resolveFilesDir(String name) {
		return Tools.getContext().getSharedPreferencesPath(name);
	}
}
