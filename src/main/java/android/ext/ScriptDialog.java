/*
 * Runs a memory search from the search dialog and can record it as a script line. handleButton
 * reads every input from the searcher and calls applyText. applyText normalizes the text, calls
 * applyBytes and, when MainService has a script writer, writes the call with its arguments.
 * applyBytes works out the effective regions, clears or keeps MainService's results based on
 * resultCount and the current flag, then starts the engine search. onDismiss keeps the entered
 * values so the next dialog opens with them.
 */
package android.ext;

import android.content.DialogInterface;
import android.decode.StringDecoderD;
import android.fix.DecoderG;
import android.lang.IntKeyDecoder;
import android.view.View;

import lasm.DecoderL;
import lasm.DecoderN;

import luaj.DecoderQ;
import luaj.DecoderT;
import luaj.a.StringDecoderS;

public class ScriptDialog extends SearchDialogBase implements View.OnClickListener {
  // Encoded text, decoded at runtime
  private static final short[] ENCODED = {2210, 2255, 2255, 2182, 2251, 2244, 2253, 2249, 2266, 2298, 2253, 2267,
          2269, 2244, 2268, 2267, 2176, 2177, 2210, 1620, 1620, 1565, 1600, 1622, 1618, 1601, 1616, 1627, 1650, 1623,
          1623, 1601, 1622, 1600, 1600, 1563, 955, 951, 3300, 3304, 618, 614, 566, 570, 2754, 2766, 1224, 1220, 903,
          932, 3069, 3069, 2996, 3048, 3071, 3068, 3059, 3060, 3071, 3035, 3070, 3070, 3048, 3071, 3049, 3049, 2994};

  public ScriptDialog() {
    super(R.string.script, R.drawable.script_static);
  }

  @Override
  public void handleButton(DialogInterface dialog, int regions) {
    // Only the neutral button sets current, which makes applyBytes clear existing results instead
    // of narrowing them.
    applyText(searcher.getSearchText(), searcher.getBase(), regions, searcher.getSignMask(), searcher.getBound(0),
            searcher.getBound(1), buttonId == DialogInterface.BUTTON_NEUTRAL, searcher.getMaxResults());
  }

  public static boolean applyText(String text, long base, int regions, int flags,
          long startAddr, long endAddr, boolean current, long maxResults) {
    // The normalized text is used both for the search and for the recorded script, so the two
    // always match.
    final String code = normalize(text);
    // Whether this refines results is read before applyBytes, which may reset them.
    boolean refine = MainService.instance.resultCount != 0L;
    boolean noSearch = applyBytes((byte) 0, code, base, regions, flags,
            startAddr, endAddr, current, maxResults);

    // Record the call in the script being written
    final LuaScriptWriter writer = MainService.instance.scriptWriter;
    if (writer != null) {
      if (current) {
        writer.write(DecoderN.decode(ENCODED,
                0x1ab682 ^ IntKeyDecoder.toInt("\u06e3\u06e3\u06e2"),
                0x1abdd5 ^ IntKeyDecoder.toInt("\u06e5\u06e1\u06e2"),
                0x1aa731 ^ IntKeyDecoder.toInt("\u06e1\u06e8\u06e0")));
      }
      // "current" writes two lines. Without it, the line depends on whether results existed
      // before the search.
      if (!current && refine) {
        writer.write(DecoderN.decode(ENCODED,
                0x1abd97 ^ IntKeyDecoder.toInt("\u06e5\u06e0\u06e0"),
                0x1ab2f3 ^ IntKeyDecoder.toInt("\u06e2\u06e4\u06e4"),
                0x1aa0e5 ^ IntKeyDecoder.toInt("\u06e0\u06e5\u06e4")));
      } else {
        writer.write(StringDecoderS.decode(ENCODED,
                0x1aab77 ^ IntKeyDecoder.toInt("\u06e0\u06e4\u06e8"),
                0x1aa7ee ^ IntKeyDecoder.toInt("\u06df\u06e7\u06e7"),
                0x1ac391 ^ IntKeyDecoder.toInt("\u06e7\u06e4\u06df")));
      }
      // Arguments are recorded in call order: text, base, regions, flags, start, end, max results.
      // The decoded fragments go between them.
      Script.Consts.writeString(writer, code);
      writer.write(DecoderL.decode(ENCODED,
              0x1aaf06 ^ IntKeyDecoder.toInt("\u06e1\u06e4\u06e5"),
              0x1ac9a0 ^ IntKeyDecoder.toInt("\u06e8\u06e6\u06e0"),
              0x1aa4cb ^ IntKeyDecoder.toInt("\u06df\u06e2\u06df")));
      Script.Consts.writeLong(writer, base);
      writer.write(DecoderQ.decode(ENCODED,
              0x1ac9c7 ^ IntKeyDecoder.toInt("\u06e8\u06e8\u06e1"),
              0x1ac54f ^ IntKeyDecoder.toInt("\u06e7\u06e1\u06e7"),
              0x1acd0e ^ IntKeyDecoder.toInt("\u06e6\u06e3\u06e3")));
      Script.Consts.writeFlags(writer, writer.consts.regionNames, regions);
      writer.write(DecoderT.decode(ENCODED,
              0x1ac500 ^ IntKeyDecoder.toInt("\u06e7\u06e0\u06e1"),
              0x1aabd9 ^ IntKeyDecoder.toInt("\u06e0\u06e8\u06e3"),
              0x1aa59d ^ IntKeyDecoder.toInt("\u06df\u06e6\u06e2")));
      Script.Consts.writeFlags(writer, writer.consts.flagNames, flags);
      writer.write(DecoderQ.decode(ENCODED,
              0x1ac228 ^ IntKeyDecoder.toInt("\u06e6\u06e5\u06e1"),
              0x1aaf21 ^ IntKeyDecoder.toInt("\u06e1\u06e4\u06e6"),
              0x1aa5a3 ^ IntKeyDecoder.toInt("\u06df\u06e5\u06df")));
      Script.Consts.writeLong(writer, startAddr);
      writer.write(StringDecoderD.decode(ENCODED,
              0x1aab50 ^ IntKeyDecoder.toInt("\u06e0\u06e5\u06e1"),
              0x1ac205 ^ IntKeyDecoder.toInt("\u06e6\u06e5\u06e6"),
              0x1acb45 ^ IntKeyDecoder.toInt("\u06e6\u06e2\u06e7")));
      Script.Consts.writeLong(writer, endAddr);
      writer.write(DecoderG.decode(ENCODED,
              0x1aa7f7 ^ IntKeyDecoder.toInt("\u06df\u06e6\u06e0"),
              0xdcbf ^ IntKeyDecoder.toInt("\u06e6\u06e3"),
              0x1acdc3 ^ IntKeyDecoder.toInt("\u06e8\u06e2\u06e1")));
      writer.write(Long.toString(maxResults));
      writer.write(DecoderL.decode(ENCODED,
              0x1ab2ef ^ IntKeyDecoder.toInt("\u06e2\u06e4\u06e1"),
              0x1ab700 ^ IntKeyDecoder.toInt("\u06e3\u06e7\u06e6"),
              0xdfa9 ^ IntKeyDecoder.toInt("\u06e0\u06e7")));
    }

    // True means no search was started because the effective region set was empty.
    return noSearch;
  }

  /**
   * The same ch goes to clearResults, engine.clear, prepareSearch, search and onSearchStarted.
   */
  public static boolean applyBytes(byte ch, String text, long base, int regions,
          int flags, long startAddr, long endAddr, boolean current, long maxResults) {
    int extra;
    // Only the low 7 bits of regions count as region flags. For example, 0x1ff gives 0x7f.
    int memFlags = regions & 0x7f;
    final MainService service = MainService.instance;
    if (service.resultCount != 0L && !current)
      memFlags &= MainService.getRegionMask() & 0x7f;
    // With no regions left, the results are cleared and the method returns before the text is
    // parsed or the process is checked.
    if (memFlags == 0) {
      service.clearResults(ch);
      return true;
    }
    // limits[0] and limits[1] become the lower and upper search values given to the engine.
    final long limits[] = Searcher.parseLimits(text, base);
    // The type bits from flags are combined with the region bits into one value for the
    // engine.
    extra = flags | memFlags;
    if (!service.isProcessRunning())
      throw new NumberFormatException(StringResolver.getText(R.string.not_running));
    // With current set, existing results are cleared before the resultCount check below.
    if (service.resultCount != 0L && current)
      service.clearResults(ch);
    // With no results, the ready flag is reset and the engine is cleared; otherwise the engine
    // state is kept for the new search.
    if (service.resultCount == 0L) {
      service.resultsReady = false;
      service.engine.clear(ch);
    }
    service.prepareSearch(ch);
    // This is reset before engine.search starts.
    service.searchFinished = false;
    service.engine.search(ch, limits[0], limits[1], extra,
            startAddr, endAddr, maxResults);
    // Receives the effective memFlags, not the raw regions argument.
    MainService.onSearchStarted(memFlags, ch);
    return false;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Remember the entered values for the next time the dialog opens
    lastText = searcher.getSearchText();
    lastOption = searcher.getOption();
    // The mode is kept in a static field on MainService, while the other values go into fields
    // inherited from SearchDialogBase.
    MainService.lastRanges = searcher.getMode();
    lastFlags = searcher.getSignMask();
    super.onDismiss(dialog);
  }
}
