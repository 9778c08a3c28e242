package android.ext;

/** The target app as the script writer names it; the same object as MainService.currentApp. */
class ActivePackage extends AppEntry {
    ActivePackage(String packageName, int count) {
        super(packageName, count);
    }
}
