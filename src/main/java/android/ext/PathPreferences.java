/*
 * Stores and looks up folder and file paths in the shared preferences, both per key and per
 * current app package. getPreference is both getter and setter: a null value reads the key, and
 * any other value writes it and yields null. resolvePath and savePath use it to get the folder
 * remembered under subDir, then read or write the full path kept under the app's package name plus
 * keySuffix.
 */
package android.ext;

import android.decode.StringDecoderE;
import android.lang.IntKeyDecoder;

import com.jiusui.nb.HexXorWhileDecoder;

import java.io.File;

public class PathPreferences {

	private static final short[] ENCODED = {2462, 2559, 2526, 2501, 2516, 2498, 1679, 1734, 1737, 1740, 1733};

	public static String getPreference(String value, String name) {
		String defVal = new StringBuilder(String.valueOf(Tools.getBasePath())).append(StringDecoderE.decode(ENCODED, 0x1aaec8 ^ IntKeyDecoder.decode("\u06e1\u06e1\u06e8"), 0x1ac9e4 ^ IntKeyDecoder.decode("\u06e8\u06e8\u06e2"), 0x1aae92 ^ IntKeyDecoder.decode("\u06df\u06e0\u06e4"))).toString();
		// When nothing is stored under name, the default is the base path with a fixed suffix
		// appended.
		if (value == null) return Tools.getSharedPreferences().getString(name, defVal);
		else new PreferenceEditor().put(name, value, defVal).commit();
		return null;
	}

	public static String resolvePath(String subDir, String keySuffix, String fileName) {
		AppEntry ae;
		if ((ae = MainService.instance.currentApp) == null) {
			// With no current app, the result is the folder plus a fixed separator and fileName,
			// and no per-app key is read.
			return new StringBuilder(String.valueOf(getPreference(null,subDir))).append(HexXorWhileDecoder.decode(ENCODED, 0x1ab6e4 ^ IntKeyDecoder.decode("\u06e3\u06e6\u06e5"), 0x1ac181 ^ IntKeyDecoder.decode("\u06e6\u06e1\u06df"), 0x1aac60 ^ IntKeyDecoder.decode("\u06e0\u06df\u06df"))).append(fileName).toString();
		}
		String pn;
		String s = Tools.getSharedPreferences().getString(new StringBuilder(String.valueOf((pn = ae.packageName))).append(keySuffix).toString(),null);
		if (s == null) {
			// This is the per-app fallback. fileName goes right after the package name, so folder
			// /sd/x, package p and fileName _a.txt give /sd/x/p_a.txt.
			return new java.lang.StringBuilder(String.valueOf(getPreference(null,subDir))).append('/').append(pn).append(fileName).toString();
		}
		return s;
	}

	public static void savePath(String path, String subDir, String keySuffix, String fileName) {
		File file = new File(path.trim());
		String p1 = file.getParent();
		// Only a non-empty parent is remembered as the folder. A bare name such as a.txt has no
		// parent and leaves the folder unchanged.
		if (subDir != null && p1 != null && p1.length() > 0) {
			getPreference(p1,subDir);
		}
		AppEntry ae;
		if ((ae = MainService.instance.currentApp) != null) {
			String pn = ae.packageName;
			// The default passed along is the same path resolvePath would fall back to for this
			// app.
			new PreferenceEditor().put(new StringBuilder(String.valueOf(pn)).append(keySuffix).toString(),file.getAbsolutePath(),
							new java.lang.StringBuilder(String.valueOf(getPreference(null,subDir))).append('/').append(pn).append(fileName).toString() ).commit();
		}
	}
}
