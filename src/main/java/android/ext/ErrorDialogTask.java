/*
 * Shows an alert dialog that reports an error together with the path of a Lua script writer; the
 * writer and throwable are fixed at construction, and running the task builds and shows the
 * dialog, logging as fatal any throwable raised while doing so.
 */
package android.ext;

import android.app.AlertDialog;
import android.lang.IntKeyDecoder;

import luaj._u6dfu6e0u6e1u6e4u6e5;

class ErrorDialogTask implements Runnable {
  final LuaScriptWriter writer;
  private final Throwable error;

  ErrorDialogTask(LuaScriptWriter writer, Throwable error) {
    this.writer = writer;
    this.error = error;
  }

  @Override
  public void run() {
    try {
      AlertDialog.Builder builder = DialogHelper.createDefaultBuilder();
      builder.setCustomTitle(Tools.titleView(R.drawable.ic_error));
      // The message is the writer's path, then text decoded from encodedShorts, then the error's
      // toString.
      builder.setMessage(String.valueOf(this.writer.path)
              + _u6dfu6e0u6e1u6e4u6e5._۟۠۟ۧۧ(encodedShorts, 0x1aab21 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e3"),
                      0x1aabb9 ^ IntKeyDecoder.decodeKey("\u06e0\u06e7\u06e2"),
                      0x1ab502 ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e6"))
              + this.error.toString());
      // With a null listener the OK button only dismisses the dialog.
      builder.setPositiveButton(StringResolver.getText(R.string.ok), null);
      DialogHelper.showBuilder(builder);
    } catch (Throwable e) {
      // Failures here are logged rather than rethrown, so they do not escape run().
      AppLogger.fatal(_u6dfu6e0u6e1u6e4u6e5._۟۠۟ۧۧ(encodedShorts, 0xdc41 ^ IntKeyDecoder.decodeKey("\u06e2\u06e5"),
              0x1ab252 ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06e0"),
              0x1abfff ^ IntKeyDecoder.decodeKey("\u06e4\u06e0\u06df")), e);
    }
  }

  private static final short[] encodedShorts = new short[]{3267, 3267, 1626, 1661, 1653, 1648, 1657, 1656, 1596, 1647, 1652, 1651, 1643, 1596, 1661, 1648, 1657, 1646, 1640};
}
