/*
 * Runs a dialog that collects a script file path and an optional argument string, then starts that
 * script through MainService. A null view, or a view tagged with a ToolbarItem, sends
 * onClick(View) into building the dialog from an inflated layout. The fields are filled from
 * PathPreferences and the checkboxes from the static LuaScriptRunner flags. Other views toggle the
 * options panel, run a fixed script, write a file, or fall through to the positive-button path.
 * That path copies the checkboxes back into the static flags and validates the inputs, then asks
 * for confirmation if a script is already running or otherwise starts the script and records the
 * path on MainService's scriptWriter.
 */
package android.ext;

import android.app.AlertDialog;
import android.cipher.ShortArrayDecoder;
import android.ext.XorStringDecoder;
import android.content.DialogInterface;
import android.decoding.ShortStringDecoder;
import android.fix.ViewInflater;
import android.lang.DecoderH;
import android.lang.IntKeyDecoder;
import android.lang.StringDecoderH;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiusui.nb.HexXorDecoder;
import com.jiusui.nb.HexXorLoopDecoder;

import java.io.File;

import lasm.EncodedStringDecoderK;
import lasm.EncodedStringDecoderJ;

import luaj.DecoderP;

/**
 * One instance serves as the listener for the dialog itself and for the widgets inside it. Its
 * widget fields are assigned only in the dialog-building branch of onClick(View), so they stay
 * null until that branch has run.
 */
class PathDialogController implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, View.OnLongClickListener {
    // Encoded string data read by the decoder helpers
    private static final short[] encodedShorts = {2293, 2294, 2296, 2301, 2303, 2288, 2293, 2300, 2225, 1547, 1546, 1547, 1576,
            1881, 1865, 1880, 1859, 1882, 1886, 1799, 1882, 1867, 1886, 1858, 634, 548, 564, 549, 574, 551, 547, 2068,
            2134, 2127, 2139, 1935, 1939, 1939, 1943, 2009, 2006, 2006, 1934, 1920, 1940, 1932, 1934, 1948, 1920, 1937,
            1923, 1928, 1920, 1941, 2005, 1941, 1932, 1939, 2006, 1933, 1942, 1937, 1948, 1940, 2006, 1933, 1928, 1931,
            1932, 1938, 2006, 1922, 1920, 1939, 1932, 1934, 1942, 1937, 1944, 2006, 2013, 2004, 1931, 1948, 1920, 2004,
            1938, 1922, 1937, 1928, 1943, 1939, 1938, 2006, 1302, 1290, 1290, 1294, 1344, 1359, 1359, 1303, 1305, 1293,
            1301, 1303, 1285, 1305, 1288, 1306, 1297, 1305, 1292, 1356, 1292, 1301, 1290, 1359, 1302, 1301, 1298, 1294,
            1359, 993, 1009, 992, 1019, 994, 998, 959, 1014, 1015, 1008, 999, 1013, 2787, 2798, 2791, 2811, 2725, 2801,
            2786, 2811, 2324, 2329, 751, 757, 1317, 1319, 1340, 1339, 1313, 1405, 1394, 1330, 1330, 1397, 1384, 1394,
            1401, 1397, 1330, 1330, 1404, 1455, 1471, 1454, 1461, 1452, 1448, 1521, 1452, 1469, 1448, 1460, 2913, 2879,
            2863, 2878, 2853, 2876, 2872, 1157, 1223, 1246, 1226, 3254, 3238, 3255, 3244, 3253, 3249, 3304, 3233, 3232,
            3239, 3248, 3234};
    /**
     * Owner given at construction; the flags this class reads and writes are static fields of
     * LuaScriptRunner, not state of this instance.
     */
    final LuaScriptRunner runner;
    /**
     * Set when the dialog is built; Tools.dismiss closes it only after a script has actually been
     * started.
     */
    private AlertDialog dialog;
    /**
     * Script path field; it is null before the dialog is built, which both
     * onClick(DialogInterface, int) and onDismiss test before reading it.
     */
    private android.widget.EditText pathInput;
    /**
     * Argument field; its trimmed text becomes the third argument of startScript and is also what
     * onDismiss stores.
     */
    private android.widget.EditText extraInput;
    private CheckBox readyCheckBox;
    private CheckBox visibleCheckBox;
    private CheckBox enabledCheckBox;
    private Button toggleButton;
    /**
     * Panel whose visibility updateToggle ties to LuaScriptRunner.optionsShown.
     */
    private View optionsPanel;

    PathDialogController(LuaScriptRunner owner) {
        this.runner = owner;
    }

    /**
     * Keeps the toggle button label and the options panel in step with the static optionsShown
     * flag. Shown gives label 2131165527 and VISIBLE; hidden gives label 2131165526 and GONE, so
     * the hidden panel takes no layout space.
     */
    private void updateToggle() {
        final boolean optionsShown = LuaScriptRunner.optionsShown;
        this.toggleButton.setText(StringResolver.getText(optionsShown ? 2131165527 : 2131165526));
        this.optionsPanel.setVisibility(optionsShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The three checkbox states are written to the static flags before any validation, so they
        // persist even when this attempt is rejected by an early return.
        LuaScriptRunner.ready = this.readyCheckBox.isChecked();
        LuaScriptRunner.visible = this.visibleCheckBox.isChecked();
        LuaScriptRunner.enabled = this.enabledCheckBox.isChecked();
        // flags stays 0 whenever the options panel is hidden, so the script then starts with no
        // option bits whatever the checkboxes say.
        int flags = 0;
        String arg = this.extraInput.getText().toString().trim();
        if (LuaScriptRunner.optionsShown) {
            // The argument is validated only while options are shown; when they are hidden, an
            // invalid argument is not checked here.
            if (!Tools.isValidInput(arg)) return;
            // Pack the checked options into bit flags
            if (LuaScriptRunner.ready) flags = 1;
            if (LuaScriptRunner.visible) flags |= 2;
            if (LuaScriptRunner.enabled) flags |= 4;
        }
        // The argument is added to RecentHistory before the path is checked, so it is recorded
        // even when the path later fails validation.
        RecentHistory.add(arg, 4);
        if (this.pathInput != null) {
            final String path = this.pathInput.getText().toString().trim();
            // Both checks must pass; on failure the method returns without dismissing, which
            // leaves the dialog open because onShow rewired the positive button.
            if (!Tools.isValidInput(path) || !Tools.isValidPath(path)) return;
            RecentHistory.add(path, 4);
            // With a script already running nothing starts here; a confirmation dialog is shown
            // instead, and ConfirmRunListener receives this controller and the original button
            // index i.
            if (MainService.instance.runningScript != null) {
                AlertDialog.Builder dialogBuilder = DialogHelper.createDefaultBuilder();
                dialogBuilder.setCustomTitle(Tools.titleView(2131165358));
                dialogBuilder.setMessage(StringResolver.getText(2131165720));
                dialogBuilder.setPositiveButton(StringResolver.getText(2131165721), new ConfirmRunListener(this, i));
                dialogBuilder.setNegativeButton(StringResolver.getText(2131165340), null);
                DialogHelper.showBuilder(dialogBuilder);
                return;
            } else {
                // The script is started before the dialog is dismissed and before anything is
                // written to scriptWriter.
                MainService.instance.startScript(path, flags, arg);
                Tools.dismiss(dialog);
                final LuaScriptWriter writer = MainService.instance.scriptWriter;
                // scriptWriter may be null, in which case the start is simply not recorded.
                if (writer != null) {
                    // The path is written between two fixed fragments.
                    writer.write(HexXorDecoder.decode(encodedShorts, 0x1aab82 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e7"), 0x1ab288 ^ IntKeyDecoder.decodeKey("\u06e2\u06e1\u06e0"), 0x1ac9fc ^ IntKeyDecoder.decodeKey("\u06e6\u06e0\u06df")));
                    Script.Consts.writeString(writer, path);
                    writer.write(DecoderH.decode(encodedShorts, 0x1aaf77 ^ IntKeyDecoder.decodeKey("\u06e1\u06e7\u06e4"), 0x1ababb ^ IntKeyDecoder.decodeKey("\u06e4\u06e7\u06e2"), 0x1ab4dc ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e1")));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A null view fails this test and goes to the build branch, just like a view tagged with a
        // ToolbarItem; every other view is dispatched by its id.
        if (view != null && !(view.getTag() instanceof ToolbarItem)) {
            switch (view.getId()) {
                case 2131427353:
                    // The flag is static, so the chosen state carries over to the next dialog
                    // built in the same process.
                    LuaScriptRunner.optionsShown = !LuaScriptRunner.optionsShown;
                    this.updateToggle();
                    break;
                case 2131427345:
                    // Runs a fixed script source decoded from encodedShorts, passing 0 and an
                    // empty string as the other two constructor arguments.
                    final String scriptSource = ShortStringDecoder.decode(encodedShorts, 0xdcb0 ^ IntKeyDecoder.decodeKey("\u06e1\u06e4"), 0x1ac1b2 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06df"), 0xd9ec ^ IntKeyDecoder.decodeKey("\u06e6\u06df"));
                    new Script(scriptSource, 0, "").execute();
                    break;
                case 2131427348:
                    // Writes decoded content to a decoded file name inside Tools.getBasePath() and
                    // reports the outcome in a new dialog.
                    final String dirName = Tools.getBasePath();
                    final String fileName = DecoderP.decode(encodedShorts, 0x1ac981 ^ IntKeyDecoder.decodeKey("\u06e8\u06e1\u06df"), 0x1ab66f ^ IntKeyDecoder.decodeKey("\u06e3\u06e2\u06e6"), 0x1ac34b ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06df"));
                    final File file = new File(dirName, fileName);
                    String errorMessage = null;
                    try {
                        Tools.writeFile(StrDecoderB.decode(encodedShorts, 0x1ac5c6 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e3"), 0x1ac262 ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e2"), 0x1ac83b ^ IntKeyDecoder.decodeKey("\u06e6\u06df\u06e0")), file);
                    } catch (RuntimeException e) {
                        // Only RuntimeException is caught. Prefixing "" turns a null message into
                        // the text "null", so a non-null errorMessage always means failure.
                        errorMessage = "" + e.getMessage();
                    }
                    final AlertDialog.Builder builder = DialogHelper.createDefaultBuilder();
                    builder.setCustomTitle(Tools.titleView(2131165765));
                    // Success formats the file's absolute path into string 2131165766. Failure
                    // joins string 2131165767, a decoded fragment and the error text.
                    builder.setMessage(errorMessage == null ? Tools.format(StringResolver.getText(2131165766), new Object[]{file.getAbsolutePath()}) : "" + StringResolver.getText(2131165767) + HexXorDecoder.decode(encodedShorts, 0x1aab4f ^ IntKeyDecoder.decodeKey("\u06e0\u06e8\u06e6"), 0x1ab644 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e4"), 0x1acb73 ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e4")) + errorMessage);
                    builder.setNegativeButton(StringResolver.getText(2131165341), null);
                    DialogHelper.showBuilder(builder);
                    break;
                default:
                    // Any other id is treated as the positive button, which is how the button
                    // rewired in onShow reaches validation and start.
                    onClick(null, DialogInterface.BUTTON_POSITIVE);
                    break;
            }
        } else {
            // The dialog is built only when MainService's controller reports ready; otherwise the
            // click does nothing.
            if (MainService.instance.controller.isReady()) {
                final View mView = ViewInflater.inflate(2130968579, null);
                TextView textView = (TextView) mView.findViewById(0x7f11e1f2 ^ 0x243d ^ IntKeyDecoder.decodeKey("\u06e7\u06e5\u06df"));
                textView.setText(StringResolver.getText(2131165718));
                EditTextPath editTextPath = (EditTextPath) mView.findViewById(0x7f0b1749 ^ 0x1238 ^ 0x659 ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e3") ^ IntKeyDecoder.decodeKey("\u06e6\u06df\u06df"));
                this.pathInput = editTextPath;
                // The initial path comes from PathPreferences.resolvePath applied to three strings
                // decoded from encodedShorts.
                editTextPath.setText(PathPreferences.resolvePath(EncodedStringDecoderJ.decode(encodedShorts, 0x1aaf0f ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e4"), 0x1ab64f ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e2"), 0x1aa1d5 ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06df")), HexXorLoopDecoder.decode(encodedShorts, 0x1ac150 ^ IntKeyDecoder.decodeKey("\u06e6\u06df\u06e1"), 0x1abea7 ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e3"), 0x1aca87 ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e7")), HexXorStringDecoder.decode(encodedShorts, 0x1ab2db ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e5"), 0x1ac620 ^ IntKeyDecoder.decodeKey("\u06e7\u06e8\u06e5"), 0x1aca1b ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e1"))));
                editTextPath.setDataType(4);
                editTextPath.setPathType(1);
                // The path field is stored as the tag of another view in the layout, which can
                // then reach that field through its tag.
                mView.findViewById(0x7f11d0dc ^ 0xc75 ^ 0x151e ^ 0x8b ^ IntKeyDecoder.decodeKey("\u06e8\u06e2\u06e6")).setTag(editTextPath);
                ImageView imageView = Config.styleIcon((ImageView) mView.findViewById(0x7f119463 ^ 0xc0c ^ 0x26db ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e8")));
                // Clicks on the styled icon come back to onClick(View) and are dispatched by its
                // id.
                imageView.setOnClickListener(this);
                // Two views open decoded addresses through UrlOpenClickListener.
                View.OnClickListener onClickListener = new UrlOpenClickListener(StrDecoderB.decode(encodedShorts, 0x1aaae5 ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e5"), 0x1ac916 ^ IntKeyDecoder.decodeKey("\u06e8\u06e2\u06e7"), 0x1ab4b9 ^ IntKeyDecoder.decodeKey("\u06e2\u06e8\u06e3")));
                mView.findViewById(0x7f11bbaa ^ 0x1e67 ^ 0x1b53 ^ 0x8e9 ^ IntKeyDecoder.decodeKey("\u06e3\u06e2\u06e4")).setOnClickListener(onClickListener);
                onClickListener = new UrlOpenClickListener(EncodedStringDecoderK.decode(encodedShorts, 0x1ab6fd ^ IntKeyDecoder.decodeKey("\u06e3\u06e4\u06e4"), 0x1ab6b8 ^ IntKeyDecoder.decodeKey("\u06e3\u06e4\u06e6"), 0x1aaae3 ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e5")));
                mView.findViewById(0x7f11b121 ^ 0x5a9 ^ 0xedb ^ IntKeyDecoder.decodeKey("\u06e4\u06e3\u06df")).setOnClickListener(onClickListener);
                mView.findViewById(0x7f0b0c92 ^ 0xf03 ^ 0xc63 ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e1") ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06df")).setOnClickListener(this);
                optionsPanel = mView.findViewById(0x7f1182d3 ^ 0x2231 ^ 0x1a52 ^ 0x1dc1 ^ IntKeyDecoder.decodeKey("\u06df\u06e2\u06e7"));
                EditTextPath editTextPath2 = (EditTextPath) mView.findViewById(0x7f0b15f1 ^ 0x8da ^ IntKeyDecoder.decodeKey("\u06e0\u06e3\u06e5") ^ IntKeyDecoder.decodeKey("\u06e3\u06e2\u06e2"));
                this.extraInput = editTextPath2;
                // The argument field is prefilled by PathPreferences.getPreference with a null
                // first argument; onDismiss calls the same method with the entered text and a
                // decoded key.
                editTextPath2.setText(PathPreferences.getPreference(null, StringDecoderH.decode(encodedShorts, 0x1abe1a ^ IntKeyDecoder.decodeKey("\u06e5\u06e6\u06e2"), 0x1ac1e4 ^ IntKeyDecoder.decodeKey("\u06e6\u06e4\u06e6"), 0x1ab5bb ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06e6"))));
                editTextPath2.setDataType(4);
                // Path type 0 here, compared with 1 for the path field, is the only setup
                // difference between the two EditTextPath fields.
                editTextPath2.setPathType(0);
                mView.findViewById(0x7f11607d ^ 0x1535 ^ IntKeyDecoder.decodeKey("\u06e1\u06e0\u06df") ^ IntKeyDecoder.decodeKey("\u06df\u06e2")).setTag(editTextPath2);
                final CheckBox readyCheckBox = (CheckBox) mView.findViewById(0x7f0b1798 ^ 0xbdc ^ 0xd91 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e3") ^ IntKeyDecoder.decodeKey("\u06e4\u06e7\u06e0"));
                this.readyCheckBox = readyCheckBox;
                // Checkboxes start from the static flags and are read back only on the positive
                // path, so cancelling discards any changes to them.
                readyCheckBox.setChecked(LuaScriptRunner.ready);
                Tools.applyStyle(readyCheckBox);
                // Only this checkbox gets a long-click listener; onLongClick answers id 2131427350
                // with a hint.
                readyCheckBox.setOnLongClickListener(this);
                final CheckBox visibleCheckBox = (CheckBox) mView.findViewById(0x7f0b1c68 ^ 0x1127 ^ 0xc1 ^ IntKeyDecoder.decodeKey("\u06e7\u06e2\u06e4") ^ IntKeyDecoder.decodeKey("\u06e8\u06e0\u06e8"));
                this.visibleCheckBox = visibleCheckBox;
                visibleCheckBox.setChecked(LuaScriptRunner.visible);
                final CheckBox enabledCheckBox = (CheckBox) mView.findViewById(0x7f11ef9b ^ 0x1374 ^ 0x24f9 ^ 0x1d07 ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06e1"));
                this.enabledCheckBox = enabledCheckBox;
                enabledCheckBox.setChecked(LuaScriptRunner.enabled);
                final Button button = (Button) mView.findViewById(0x7f11f662 ^ 0x31e ^ 0x19fd ^ 0x255a ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e1"));
                this.toggleButton = button;
                button.setOnClickListener(this);
                // Must come after toggleButton and optionsPanel are assigned, since updateToggle
                // dereferences both.
                this.updateToggle();
                // The negative button has a null listener, so it only closes the dialog. The
                // positive button is given this controller, and onShow later replaces its click
                // handling.
                dialog = DialogHelper.createDefaultBuilder().setView(InternalKeyboard.wrap(mView, false)).setPositiveButton(StringResolver.getText(2131165719), this).setNegativeButton(StringResolver.getText(2131165345), null).create();
                // Registering the show callback is what lets onShow swap the positive button's
                // click handling once the button exists.
                DialogHelper.setShowCallback(dialog, this);
                DialogHelper.setDismissCallback(dialog, this);
                DialogHelper.setupEditText(dialog, editTextPath);
            }
        }
    }

    /**
     * Saves the current field contents whenever the dialog is dismissed, whether or not a script
     * was started. The path is saved untrimmed here, whereas onClick trims it before use.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.pathInput != null) {
            String path = this.pathInput.getText().toString();
            // The subdirectory, key suffix and last argument of savePath are all decoded from
            // encodedShorts.
            String subDir = EncodedStringDecoderJ.decode(encodedShorts, 0xdb43 ^ IntKeyDecoder.decodeKey("\u06df\u06e6"), 0x1ac96d ^ IntKeyDecoder.decodeKey("\u06e8\u06e4\u06e2"), 0x1abfd7 ^ IntKeyDecoder.decodeKey("\u06e4\u06e1\u06e8"));
            String keySuffix = ShortArrayDecoder.decode(encodedShorts, 0x1ab2e7 ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06e5"), 0x1ac58d ^ IntKeyDecoder.decodeKey("\u06e7\u06e3\u06e6"), 0x1ace02 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e8"));
            PathPreferences.savePath(path, subDir, keySuffix, StringDecoderH.decode(encodedShorts, 0x1ac131 ^ IntKeyDecoder.decodeKey("\u06e6\u06e1\u06e2"), 0x6e4 ^ IntKeyDecoder.decodeKey("\u06e0"), 0x1aabf4 ^ IntKeyDecoder.decodeKey("\u06e1\u06e6\u06e4")));
        }
        if (this.extraInput != null) {
            final String data = this.extraInput.getText().toString().trim();
            // Passes the trimmed argument text to getPreference, which is the same call that
            // prefilled the field with a null first argument.
            PathPreferences.getPreference(data, XorStringDecoder.decode(encodedShorts, 0x1ab7a7 ^ IntKeyDecoder.decodeKey("\u06e3\u06e8\u06e2"), 0xdc8d ^ IntKeyDecoder.decodeKey("\u06e4\u06e5"), 0x1aab7e ^ IntKeyDecoder.decodeKey("\u06df\u06e5\u06e1")));
        }
    }

    /**
     * Returns true to consume the long press only for id 2131427350 after showing hint 2131166018;
     * every other view, and a null view, returns false so default handling continues.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case 2131427350:
                    ConfigListAdapter.showHint(2131166018);
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Rewires the positive button to this View.OnClickListener. Its click then reaches the
        // default branch of onClick(View), and the dialog is dismissed only after a successful
        // start, so invalid input leaves it open.
        Tools.setButtonListener(dialogInterface, DialogInterface.BUTTON_POSITIVE, null, this);
    }
}
