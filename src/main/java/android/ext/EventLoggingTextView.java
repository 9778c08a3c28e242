/*
 * Builds a white text label that writes a debug log entry for every input event it sees, then
 * hands the event on unchanged. Each handler follows one shape: it derives a key and two more
 * integers by XORing constants with IntKeyDecoder.keyOf results, decodes a prefix from the shared
 * encoded array, appends the label, a second decoded text and the event, and passes the line to
 * AppLogger.debug with a new RuntimeException. The view registers itself as its own touch
 * listener, so touches reach it through both the dispatch path and the listener path. After
 * construction no handler writes any field; they only read label and the array.
 */
package android.ext;

import android.decode.StringDecoderE;
import android.keys.StringDecoderG;
import android.keys.StringDecoderH;
import android.content.Context;
import android.fix.TextView;
import android.fix.SeventhStringDecoder;
import android.graphics.Color;
import android.lang.ShortTextJoiner;
import android.lang.IntKeyDecoder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jiusui.nb.HexXorLoopDecoder;
import com.jiusui.nb.HexXorWhileDecoder;

import lasm.DecoderN;
import lasm.DecoderO;

import luaj.DecoderP;
import luaj.DecoderQ;
import luaj.a.DecoderS;
import luaj.a.StringCipher;
import luaj.a.HexStringDecoder;

/**
 * Implements View.OnTouchListener so the constructor can pass the view itself to
 * setOnTouchListener.
 */
class EventLoggingTextView extends TextView implements View.OnTouchListener {
    // Encoded log message texts, decoded on use
    private static final short[] encoded = {2373, 2420, 2402, 2405, 2387, 2404, 2405, 2405, 2430, 2431, 2347, 2353, 2421,
            2424, 2402, 2401, 2416, 2405, 2418, 2425, 2390, 2420, 2431, 2420, 2403, 2424, 2418, 2391, 2430, 2418, 2404,
            2402, 2420, 2421, 2388, 2407, 2420, 2431, 2405, 2353, 2423, 2430, 2403, 2353, 2573, 2583, 1310, 1327, 1337,
            1342, 1288, 1343, 1342, 1342, 1317, 1316, 1392, 1386, 1326, 1315, 1337, 1338, 1323, 1342, 1321, 1314, 1293,
            1327, 1316, 1327, 1336, 1315, 1321, 1287, 1317, 1342, 1315, 1317, 1316, 1295, 1340, 1327, 1316, 1342, 1386,
            1324, 1317, 1336, 1386, 3105, 3131, 411, 426, 444, 443, 397, 442, 443, 443, 416, 417, 501, 495, 427, 422,
            444, 447, 430, 443, 428, 423, 392, 426, 417, 426, 445, 422, 428, 415, 416, 422, 417, 443, 426, 445, 394,
            441, 426, 417, 443, 495, 425, 416, 445, 495, 1693, 1671, 771, 818, 804, 803, 789, 802, 803, 803, 824, 825,
            877, 887, 819, 830, 804, 807, 822, 803, 820, 831, 796, 818, 814, 786, 801, 818, 825, 803, 887, 817, 824,
            805, 887, 2542, 2548, 3295, 3310, 3320, 3327, 3273, 3326, 3327, 3327, 3300, 3301, 3249, 3243, 3311, 3298,
            3320, 3323, 3306, 3327, 3304, 3299, 3295, 3300, 3326, 3304, 3299, 3278, 3325, 3310, 3301, 3327, 3243, 3309,
            3300, 3321, 3243, 3223, 3213, 2942, 2895, 2905, 2910, 2920, 2911, 2910, 2910, 2885, 2884, 2832, 2826, 2894,
            2883, 2905, 2906, 2891, 2910, 2889, 2882, 2942, 2904, 2891, 2889, 2881, 2888, 2891, 2886, 2886, 2927, 2908,
            2895, 2884, 2910, 2826, 2892, 2885, 2904, 2826, 2551, 2541, 2571, 2618, 2604, 2603, 2589, 2602, 2603, 2603,
            2608, 2609, 2661, 2687, 2608, 2609, 2584, 2618, 2609, 2618, 2605, 2614, 2620, 2578, 2608, 2603, 2614, 2608,
            2609, 2586, 2601, 2618, 2609, 2603, 2687, 2617, 2608, 2605, 2687, 1444, 1470, 3048, 3033, 3023, 3016, 3070,
            3017, 3016, 3016, 3027, 3026, 2950, 2972, 3027, 3026, 3048, 3027, 3017, 3039, 3028, 2972, 3034, 3027, 3022,
            2972, 2279, 2301, 2501, 2548, 2530, 2533, 2515, 2532, 2533, 2533, 2558, 2559, 2475, 2481, 2558, 2559, 2501,
            2558, 2532, 2546, 2553, 2516, 2535, 2548, 2559, 2533, 2481, 2551, 2558, 2531, 2481, 1453, 1463};

    int offset;
    int length;
    /**
     * Has two roles: it is the displayed text set in the constructor, and it is placed between the
     * two decoded texts in every log line. Reassigning it later changes the logs but not the shown
     * text unless setText is called again.
     */
    String label;

    /**
     * The setOnTouchListener(this) call is what makes onTouch run; without it that log source goes
     * quiet while the dispatch and onTouchEvent logs remain.
     */
    public EventLoggingTextView(Context context, String label, int offset, int length) {
        super(context);
        this.label = label;
        this.offset = offset;
        this.length = length;
        this.setTextColor(Color.WHITE);
        this.setText(label);
        this.setOnTouchListener(this);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        // The key is computed at run time as a constant XORed with the integer IntKeyDecoder.keyOf
        // returns for a short string, so no key appears as a literal.
        int key = 0x1ac018 ^ IntKeyDecoder.keyOf("\u06e8\u06e1\u06e2");
        // The two integers after the array are derived the same way and are passed together with
        // the key to the decoder.
        String prefix = HexXorWhileDecoder.decode(encoded, 0xdbe8 ^ IntKeyDecoder.keyOf("\u06df\u06e7"),
                0x1aafb5 ^ IntKeyDecoder.keyOf("\u06e1\u06e8\u06e0"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1ab955 ^ IntKeyDecoder.keyOf("\u06e2\u06e8\u06e8");
        // The finished line reads prefix, label, second decoded text, then the event's toString().
        // The RuntimeException is never thrown; constructing it records a stack trace of this
        // call.
        AppLogger.debug(builder.append(ShortTextJoiner.decode(encoded,
                0x1ab24d ^ IntKeyDecoder.keyOf("\u06e2\u06e0\u06df"),
                0x1ac56a ^ IntKeyDecoder.keyOf("\u06e7\u06e2\u06e3"), separatorKey)).append(event).toString(),
                new RuntimeException());
        // Logging happens before delegation and the super result is returned as is, so event
        // handling stays the same.
        return super.dispatchGenericFocusedEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Same scheme as the focused-event handler, but with DecoderS for the prefix and
        // HexStringDecoder for the tail. Each handler pairs its own decoder classes with its own
        // constants, so changing one message means changing both together in that handler.
        int key = 0x1ac36d ^ IntKeyDecoder.keyOf("\u06e7\u06e8\u06e8");
        String prefix = DecoderS.decode(encoded, 0x1aa731 ^ IntKeyDecoder.keyOf("\u06df\u06e0\u06e0"),
                0xdc2c ^ IntKeyDecoder.keyOf("\u06e0\u06e7"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1ab678 ^ IntKeyDecoder.keyOf("\u06e4\u06e4\u06e3");
        AppLogger.debug(builder.append(HexStringDecoder.decode(encoded,
                0x1abe50 ^ IntKeyDecoder.keyOf("\u06e5\u06e3\u06e7"),
                0x1aa720 ^ IntKeyDecoder.keyOf("\u06df\u06e0\u06e3"), separatorKey)).append(event).toString(),
                new RuntimeException());
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent event) {
        int key = 0xdd31 ^ IntKeyDecoder.keyOf("\u06e8\u06e6");
        String prefix = HexXorLoopDecoder.decode(encoded, 0x1ab6fe ^ IntKeyDecoder.keyOf("\u06e3\u06e4\u06e6"),
                0x1ac204 ^ IntKeyDecoder.keyOf("\u06e6\u06e6\u06e8"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        // This separator key XORs a one-character keyOf result, unlike every other separator key
        // here, which uses three characters.
        int separatorKey = 0x43 ^ IntKeyDecoder.keyOf("\u06e4");
        AppLogger.debug(builder.append(DecoderQ.decode(encoded,
                0x1abe8f ^ IntKeyDecoder.keyOf("\u06e5\u06e3\u06e6"),
                0x1aba86 ^ IntKeyDecoder.keyOf("\u06e4\u06e5\u06e5"), separatorKey)).append(event).toString(),
                new RuntimeException());

        return super.dispatchGenericPointerEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are logged through KeyEvent's toString() instead of a MotionEvent's, but the
        // message is built the same way.
        int key = 0x1aca33 ^ IntKeyDecoder.keyOf("\u06e8\u06e4\u06e0");
        String prefix = StringDecoderG.decode(encoded, 0x1abad6 ^ IntKeyDecoder.keyOf("\u06e4\u06e4\u06df"),
                0x1ac1ea ^ IntKeyDecoder.keyOf("\u06e6\u06e3\u06e8"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1aa2d0 ^ IntKeyDecoder.keyOf("\u06e0\u06e1\u06e5");
        AppLogger.debug(builder.append(DecoderO.decode(encoded,
                0x1aab6a ^ IntKeyDecoder.keyOf("\u06e0\u06e7\u06e7"),
                0x1aae86 ^ IntKeyDecoder.keyOf("\u06e1\u06df\u06e2"), separatorKey)).append(event).toString(),
                new RuntimeException());

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because the view is also its own touch listener, a single touch can produce log lines
        // here, in onTouch and in onTouchEvent.
        int key = 0x1aa7d4 ^ IntKeyDecoder.keyOf("\u06e0\u06e4\u06e3");
        String prefix = ShortTextJoiner.decode(encoded, 0x1ac1e1 ^ IntKeyDecoder.keyOf("\u06e6\u06df\u06e6"),
                0x1ab685 ^ IntKeyDecoder.keyOf("\u06e3\u06e4\u06e7"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1aa669 ^ IntKeyDecoder.keyOf("\u06e0\u06df\u06e3");
        // IntKeyDecoder serves twice in this handler: keyOf feeds every key, and decode turns the
        // array into the tail text.
        AppLogger.debug(builder.append(IntKeyDecoder.decode(encoded,
                0x1ac822 ^ IntKeyDecoder.keyOf("\u06e8\u06e0\u06e5"),
                0x1ac54b ^ IntKeyDecoder.keyOf("\u06e7\u06e1\u06e3"), separatorKey)).append(ev).toString(),
                new RuntimeException());

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        int key = 0x1acecd ^ IntKeyDecoder.keyOf("\u06e7\u06e6\u06e6");
        // Trackball events use DecoderN for the prefix and StringDecoderE for the tail; the rest
        // matches the other handlers.
        String prefix = DecoderN.decode(encoded, 0x1ac6d1 ^ IntKeyDecoder.keyOf("\u06e7\u06e7\u06e0"),
                0x1ab640 ^ IntKeyDecoder.keyOf("\u06e3\u06e2\u06e6"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1aa6ad ^ IntKeyDecoder.keyOf("\u06e1\u06e6\u06e5");
        AppLogger.debug(builder.append(StringDecoderE.decode(encoded,
                0x1ab65f ^ IntKeyDecoder.keyOf("\u06e3\u06e4\u06e8"),
                0x1ac52d ^ IntKeyDecoder.keyOf("\u06e7\u06e0\u06e8"), separatorKey)).append(event).toString(),
                new RuntimeException());

        // Returning the super result keeps trackball handling as the base class defines it.
        return super.dispatchTrackballEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        int key = 0x1ab7f4 ^ IntKeyDecoder.keyOf("\u06e5\u06e0\u06e6");
        // SeventhStringDecoder produces both the prefix and the tail text here; only the derived
        // integers passed to the two calls differ.
        String prefix = SeventhStringDecoder.decode(encoded, 0x1ab3db ^ IntKeyDecoder.keyOf("\u06e2\u06e6\u06e5"),
                0x1ab62d ^ IntKeyDecoder.keyOf("\u06e3\u06df\u06e4"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1ac0b9 ^ IntKeyDecoder.keyOf("\u06e7\u06e0\u06e0");
        AppLogger.debug(builder.append(SeventhStringDecoder.decode(encoded,
                0x1ac0da ^ IntKeyDecoder.keyOf("\u06e6\u06e3\u06e2"),
                0x1aaf7e ^ IntKeyDecoder.keyOf("\u06e1\u06e7\u06e2"), separatorKey)).append(event).toString(),
                new RuntimeException());

        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        // The listener callback logs the touch with the same message shape even though it receives
        // the source view v, which never appears in the message.
        int key = 0x1aac45 ^ IntKeyDecoder.keyOf("\u06df\u06e7\u06e1");
        String prefix = StringDecoderH.decode(encoded, 0x1abf26 ^ IntKeyDecoder.keyOf("\u06e5\u06e3\u06e5"),
                0xdc26 ^ IntKeyDecoder.keyOf("\u06e2\u06e0"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1ab6b9 ^ IntKeyDecoder.keyOf("\u06e5\u06e6\u06e5");
        AppLogger.debug(builder.append(StringCipher.decode(encoded,
                0x1ac871 ^ IntKeyDecoder.keyOf("\u06e8\u06e3\u06e3"),
                0x1aba25 ^ IntKeyDecoder.keyOf("\u06e4\u06e2\u06e5"), separatorKey)).append(e).toString(),
                new RuntimeException());
        // Returning false reports the touch as not consumed, per the View.OnTouchListener
        // contract, so the view's own touch handling still runs.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int key = 0x1aa246 ^ IntKeyDecoder.keyOf("\u06e0\u06e8\u06df");
        // ExtStringDecoder has no import, so it resolves from this class's own package.
        String prefix = ExtStringDecoder.decode(encoded, 0x1ac8b1 ^ IntKeyDecoder.keyOf("\u06e8\u06e5\u06e7"),
                0x1ac9dc ^ IntKeyDecoder.keyOf("\u06e8\u06e7\u06e0"), key);
        StringBuilder builder = new StringBuilder(prefix).append(label);
        int separatorKey = 0x1ab6cd ^ IntKeyDecoder.keyOf("\u06e2\u06e8\u06e0");
        AppLogger.debug(builder.append(DecoderP.decode(encoded,
                0x1abf5f ^ IntKeyDecoder.keyOf("\u06e5\u06e3\u06e5"),
                0x1aaf9b ^ IntKeyDecoder.keyOf("\u06e1\u06e8\u06e0"), separatorKey)).append(e).toString(),
                new RuntimeException());

        // Delegating after logging keeps the base class's touch behavior, including whatever
        // result it reports for consuming the event.
        return super.onTouchEvent(e);
    }

}
