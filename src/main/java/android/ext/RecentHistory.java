/*
 * Keeps a size-capped, in-memory list of recently entered values, each with a data type and an id,
 * and persists it to SharedPreferences. load() fills the list from preferences. add() and insert()
 * place a value, moving an equal entry instead of duplicating it, then trim and write the whole
 * list back through save(). showHistory() lists the entries in a dialog for an EditText. All
 * members are static and share entries and cursor, an index kept between 0 and entries.size() that
 * marks where new entries go.
 */
package android.ext;

import android.keys.StringDecoderI;
import android.content.SharedPreferences;
import android.fix.DecoderF;
import android.lang.StringDecoderH;
import android.lang.DecoderH;
import android.lang.IntKeyDecoder;
import android.view.View;
import android.widget.EditText;

import com.jiusui.nb.HexXorLoopDecoder;

import java.util.LinkedList;
import java.util.ListIterator;

import lasm.DecoderL;
import lasm.DecoderM;
import lasm.ShortKeyDecoder;

import luaj.DecoderP;
import luaj.a.DecoderR;
import luaj.a.ShortTextMessages;
import luaj.a.StringDecoderS;
import luaj.a.DecoderS;
import luaj.codec.ByteStringDecoder;
import luaj.a.StringCipher;

public class RecentHistory {
   /**
    * Holds HistoryEntry objects. Policy 1 adds at index 0, and trim() drops from the tail.
    */
   static final LinkedList entries;
   /**
    * Insertion point for entries that are not sent to the front. It shifts back when an entry
    * before it is removed and forward when one is added at the front.
    */
   static int cursor;

   /**
    * Copies each set bit into all lower positions, then adds one, giving the smallest power of two
    * strictly above i. For example, 5 (101) spreads to 7 and returns 8, 8 spreads to 15 and
    * returns 16, and 0 returns 1.
    */
   private static int nextPowerOfTwo(int i) {
      int h = i >> 1 | i;
      h |= h >> 2;
      h |= h >> 4;
      h |= h >> 8;
      return (h | h >> 16) + 1;
   }

   public static void load() {
      restore();
   }

   public static void showHistory(EditText e) {
      // Data type -1 is passed when the field is not a TypedEditText.
      HistoryAdapter adapter = new HistoryAdapter(Tools.getContext(), e instanceof TypedEditText ? ((TypedEditText)e).getDataType() : -1);
      // With nothing to list, only a toast is shown and no dialog is built.
      if(adapter.getCount() == 0) {
         Tools.toast(2131165467);
      } else {
         HistoryAdapter.changed = false;
         View v = Tools.titleView(StringResolver.getText(2131165466), StringResolver.getText(2131165829));
         v.setOnClickListener(adapter);
         // The created dialog is kept in adapter.dialog before it is shown.
         adapter.dialog = DialogHelper.createBuilder(Tools.getContext()).setCustomTitle(v).setAdapter(adapter, new HistoryClickListener(adapter, e)).create();
         DialogHelper.showDirect(adapter.dialog);
      }
   }

   // Policy 0 lets insert() choose where the entry goes.
   public static void add(String val, int dataType) {
      insert(val, (byte)0, dataType);
   }

   /**
    * Null or empty values, and values equal to any of three fixed strings taken from lookupTable,
    * are ignored and nothing is saved. Policy 1 puts the entry at the front and advances cursor.
    * Any other nonzero policy inserts it at cursor.
    */
   public static void insert(String val, byte policy, int dataType) {
      if(val != null && val.length() != 0) {
         int key = 0x1aa1d1 ^ IntKeyDecoder.decodeKey("\u06e0\u06e7\u06e4");
         if(HexXorLoopDecoder.decode(lookupTable, 0x1ab343 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e8"),
                 0xdc07 ^ IntKeyDecoder.decodeKey("\u06e0\u06e6"), key).equals(val)) {
            return;
         }

         key = 0x1acd1a ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e0");
         if(ShortKeyDecoder.decode(lookupTable, 0xdcde ^ IntKeyDecoder.decodeKey("\u06e7\u06e6"),
                 0x1ab35b ^ IntKeyDecoder.decodeKey("\u06e2\u06e8\u06df"), key).equals(val)) {
            return;
         }

         key = 0x1aad4a ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e2");
         if(DecoderM.decode(lookupTable, 0x1aabbc ^ IntKeyDecoder.decodeKey("\u06e0\u06e7\u06e6"),
                 0x1aa7fa ^ IntKeyDecoder.decodeKey("\u06df\u06e7\u06e3"), key).equals(val)) {
            return;
         }

         key = 0x1ab27b ^ IntKeyDecoder.decodeKey("\u06e3\u06e2\u06e6");
         String defaultId = StringDecoderH.decode(lookupTable, 0x1ab263 ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e5"),
                 0x1ab2e2 ^ IntKeyDecoder.decodeKey("\u06e2\u06e4\u06e3"), key);
         // The id from the table is only a default. It is replaced below when an equal entry
         // already exists.
         HistoryEntry he = new HistoryEntry(val, dataType, defaultId);
         int idx = 0;
         ListIterator item = entries.listIterator();

         // At most one equal entry is removed, since the loop stops at the first match. idx then
         // holds that entry's former position.
         while(item.hasNext()) {
            HistoryEntry other = (HistoryEntry)item.next();
            if(!other.equals(he)) {
               ++idx;
               continue;
            }
            he.id = other.id;
            item.remove();
            // Removing an entry ahead of the cursor pulls the cursor back by one, and an automatic
            // choice then sends the value to the front. Example: [A,B,C] with cursor 2 and add(B)
            // removes B at idx 1, sets cursor to 1 and policy to 1, and adds B first, giving
            // [B,A,C] with cursor 2.
            if(idx < cursor) {
               --cursor;
               if(policy == 0) {
                  policy = 1;
               }
            }
            break;
         }

         // Any other automatic choice inserts at the cursor. For example, adding a new D to
         // [A,B,C] with cursor 2 gives [A,B,D,C] and leaves cursor at 2.
         if(policy == 0) {
            policy = 2;
         }

         if(policy == 1) {
            entries.addFirst(he);
            ++cursor;
         } else {
            // Clamped first because LinkedList.add(index, e) throws IndexOutOfBoundsException for
            // an index outside 0..size.
            clampCursor();
            entries.add(cursor, he);
         }

         trim();
         save();
      }
   }

   /**
    * Writes each entry under three keys, each a prefix followed by the entry's index, then writes
    * the entry count and the cursor, all in one commit. Nothing is written when no preferences are
    * available.
    */
   static void save() {
      SharedPreferences prefs = Tools.getSharedPreferences();
      if(prefs != null) {
         PreferenceEditor p = new PreferenceEditor(prefs.edit());
         int idx = 0;

         for(HistoryEntry e : (LinkedList<HistoryEntry>)entries) {
            int key = 0x1abf06 ^ IntKeyDecoder.decodeKey("\u06e3\u06e8\u06e4");
            String prefix = DecoderR.decode(lookupTable, 0x1aa839 ^ IntKeyDecoder.decodeKey("\u06df\u06e8\u06e4"),
                    0x1ac8e3 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0\u06e3"), key);
            p.put(new StringBuilder(prefix).append(idx).toString(), e.value);
            key = 0x1aaf25 ^ IntKeyDecoder.decodeKey("\u06df\u06e2\u06e5");
            prefix = StringDecoderH.decode(lookupTable, 0x1aa7b6 ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06e1"),
                    0x1ac8c9 ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e2"), key);
            // The third argument, 1, is the same default restore() uses when reading a type.
            p.put(new StringBuilder(prefix).append(idx).toString(), e.type, 1);
            key = 0x1abe24 ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e4");
            prefix = ByteStringDecoder.decode(lookupTable, 0x1ac24e ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e4"),
                    0xdc04 ^ IntKeyDecoder.decodeKey("\u06e0\u06e7"), key);
            String idKey = new StringBuilder(prefix).append(idx).toString();
            key = 0x1ab1b3 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e5");
            p.put(idKey, e.id, DecoderS.decode(lookupTable, 0x1abeb3 ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06df"),
                    0x1ac1a9 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e6"), key));
            ++idx;
         }

         int key = 0x1accdb ^ IntKeyDecoder.decodeKey("\u06e7\u06e6\u06e5");
         // The count stored is idx after the loop, so restore() reads exactly the indexed keys
         // written above. The trailing 0 matches restore()'s default for both count and cursor.
         p.put(DecoderP.decode(lookupTable, 0x1ab600 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06e3"),
                 0x1aab0c ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e1"), key), idx, 0);
         key = 0x1aac4d ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06e8");
         p.put(StringCipher.decode(lookupTable, 0x1ab9d8 ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e6"),
                 0x1ac543 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e6"), key), cursor, 0);
         p.commit();
      }
   }

   /**
    * The cursor may equal size, which means insertion at the end.
    */
   static void clampCursor() {
      if(cursor < 0) {
         cursor = 0;
      } else {
         int size = entries.size();
         if(cursor > size) {
            cursor = size;
         }
      }

   }

   /**
    * Only memory changes, and preferences keep the old list until save() runs. Clamping resets
    * cursor to 0 here.
    */
   public static void clear() {
      entries.clear();
      clampCursor();
   }

   /**
    * Appends stored entries in stored order, skipping empty values and duplicates, and stops once
    * the list holds limit entries. It then reads the cursor, clamps it and trims.
    */
   private static void restore() {
      SharedPreferences prefs = Tools.getSharedPreferences();
      if(prefs != null) {
         LinkedList e = entries;
         int key = 0x1ab377 ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e1");
         int count = prefs.getInt(DecoderL.decode(lookupTable, 0x1ac253 ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e3"),
                 0x1ac22d ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e1"), key), 0);
         int limit;
         // limit is the smaller of the stored count and Config.historyLimit, and it also sizes the
         // bucket table.
         if(count > Config.historyLimit) {
            limit = Config.historyLimit;
         } else {
            limit = count;
         }

         // Hash buckets that let most new entries skip the linear duplicate search.
         boolean[] seen = new boolean[nextPowerOfTwo(limit)];
         // The table length is a power of two, so hashCode() & mask picks a bucket. For example,
         // limit 5 gives 8 buckets and mask 7.
         int mask = seen.length - 1;

         for(int i = 0; i < count; ++i) {
            key = 0xd893 ^ IntKeyDecoder.decodeKey("\u06e4\u06df");
            String prefix = StringDecoderI.decode(lookupTable, 0x1ac5e6 ^ IntKeyDecoder.decodeKey("\u06e7\u06e4\u06e8"),
                    0xdcb2 ^ IntKeyDecoder.decodeKey("\u06e6\u06e0"), key);
            String v = prefs.getString(new StringBuilder(prefix).append(i).toString(), null);
            if(v != null && v.length() != 0) {
               key = 0x1ab596 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e0");
               prefix = StringDecoderS.decode(lookupTable, 0x1ab652 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06e3"),
                       0x1ab71e ^ IntKeyDecoder.decodeKey("\u06e3\u06e8\u06e1"), key);
               int type = prefs.getInt(new StringBuilder(prefix).append(i).toString(), 1);
               // A stored type of 0 is read as 1, the same as a missing type.
               if(type == 0) {
                  type = 1;
               }

               key = 0x1aa36e ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e6");
               prefix = DecoderH.decode(lookupTable, 0x1ac596 ^ IntKeyDecoder.decodeKey("\u06e7\u06e5\u06df"),
                       0x1aaf58 ^ IntKeyDecoder.decodeKey("\u06e1\u06e6\u06e0"), key);
               String idKey = new StringBuilder(prefix).append(i).toString();
               key = 0x1accc2 ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e0");
               String id = prefs.getString(idKey, DecoderF.decode(lookupTable, 0x1abdf1 ^ IntKeyDecoder.decodeKey("\u06e5\u06e0\u06e6"),
                       0x1ab640 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e1"), key));
               HistoryEntry he = new HistoryEntry(v, type, id);
               int bit = he.hashCode() & mask;
               // An empty bucket shows no equal entry was added in this pass, given that equal
               // entries share a hash code. A filled bucket may be a collision, so indexOf
               // decides.
               if(seen[bit]) {
                  if(e.indexOf(he) != -1) {
                     continue;
                  }
               } else {
                  seen[bit] = true;
               }

               e.addLast(he);
               // Checked only after adding, so the loop stops on the entry that fills the list.
               if(e.size() >= limit) {
                  break;
               }
            }
         }

         key = 0x1aae11 ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06e0");
         cursor = prefs.getInt(ShortTextMessages.decode(lookupTable, 0x1ac5d8 ^ IntKeyDecoder.decodeKey("\u06e7\u06e6\u06e5"),
                 0x1aaeef ^ IntKeyDecoder.decodeKey("\u06e1\u06e2\u06e1"), key), 0);
         // The stored cursor may not fit the restored list, for example when entries were skipped,
         // so it is clamped.
         clampCursor();
         trim();
      }
   }

   /**
    * Removes entries from the tail until the list is no longer than Config.historyLimit. For
    * example, 12 entries with limit 10 drops the last 2. The cursor is clamped afterwards because
    * it may point past the new end.
    */
   private static void trim() {
      LinkedList e = entries;
      int limit = Config.historyLimit;
      if(e.size() > limit) {
         for(int i = e.size() - limit; i > 0; --i) {
            e.removeLast();
         }

         clampCursor();
      }

   }

   // Encoded preference keys and defaults, read through the decoder classes.
   private static final short[] lookupTable = new short[]{
      2652, 3219, 3215, 1976, 1074, 1074, 1074, 2389, 2388, 2382, 2377, 2386, 2383, 2372, 2320, 2382, 2388, 2375, 2392, 2861, 2860, 2870, 2865, 2858, 2871, 2876, 2920, 2870, 2865, 2860, 2854, 2862, 2848, 2849, 2161, 2160, 2154, 2157, 2166, 2155, 2144, 2100, 2095, 2154, 1925, 1924, 1984, 733, 733, 733, 479, 478, 452, 451, 472, 453, 462, 410, 452, 478, 461, 466, 2530, 2531, 2553, 2558, 2533, 2552, 2547, 2471, 2553, 2558, 2531, 2537, 2529, 2543, 2542, 1152, 1153, 1179, 1180, 1159, 1178, 1169, 1221, 1733, 1664, 3074, 3075, 3143, 1061, 1061, 1061
   };
   static {
      // Starts empty with cursor 0 until load() restores saved entries.
      entries = new LinkedList();
      cursor = 0;
   }
}
