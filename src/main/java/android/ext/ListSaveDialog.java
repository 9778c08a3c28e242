/*
 * Saves a given array of SearchItem entries to a text file, or loads such a file into the saved
 * list held by MainService, and also holds the static helpers for that file format. The
 * constructor builds the view and the AlertDialog. onShow hands the positive and neutral buttons
 * to this object, so a press reaches onClick(View), which checks the path and calls importFile or
 * exportFile with a flag mask taken from the radio group or the check box. exportFile writes a
 * header number followed by one '|' separated record per item, including the item's region flags,
 * label and offset. importFile reads those records back and, when the header differs from the
 * current number, moves each address into the matching region. deleteOldBackups turns lists kept
 * in preference files into such files through loadFromPreferences, and the static checkedId
 * carries the last radio choice from one dialog to the next.
 */
package android.ext;

import android.decode.StringDecoderA;
import android.decode.StringDecoderD;
import android.decode.StringDecoderE;
import android.decode.StringDecoderF;
import android.app.AlertDialog;
import android.app.AppStringDecoder;
import android.keys.StringDecoderG;
import android.keys.StringDecoderH;
import android.keys.StringDecoderI;
import android.decode2.StrDecoderA;
import android.decode2.StrDecoderB;
import android.decode2.StrDecoderC;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.fix.DecoderG;
import android.fix.EncodedStringDecoderC;
import android.fix.FixStringDecoder;
import android.fix.FixTextDecoder;
import android.fix.ViewInflater;
import android.lang.DecoderH;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;
import android.lang.ShortArrayDecoder;
import android.lang.ShortStringDecoder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jiusui.nb.HexXorDecoder;
import com.jiusui.nb.HexXorIndexDecoder;
import com.jiusui.nb.HexXorMarkerDecoder;
import com.jiusui.nb.HexXorWhileDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import lasm.DecoderK;
import lasm.DecoderL;
import lasm.DecoderM;
import lasm.DecoderN;
import lasm.EncodedStringDecoderJ;

import luaj.DecoderP;
import luaj.DecoderQ;
import luaj.DecoderT;
import luaj.a.ByteStringDecoder;
import luaj.a.DecoderO;
import luaj.a.DecoderR;
import luaj.a.ShortTextMessages;
import luaj.a.StringDecoderS;

public class ListSaveDialog
  implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, View.OnLongClickListener
{
  private static final short[] shortTable = { 1148, 1134, 1145, 1130, 1058, 1151, 1134, 1147, 1127, 2340, 2405, 2400, 2426,
          2429, 753, 683, 679, 683, 2493, 2468, 2489, 1521, 1502, 1500, 1483, 1480, 1483, 1500, 1483, 1472, 1485,
          1483, 1501, 1408, 1494, 1475, 1474, 2162, 2084, 2097, 2096, 3278, 3311, 3308, 3307, 3327, 3302, 3326, 3289,
          3326, 3301, 3320, 3307, 3309, 3311, 562, 532, 543, 582, 517, 521, 520, 528, 515, 532, 530, 582, 577, 1260,
          1253, 2195, 2238, 2238, 2290, 2237, 2233, 2290, 2303, 2290, 2208, 2231, 2239, 2237, 2212, 2231, 2290, 2293,
          2227, 2234, 1282, 1317, 1325, 1320, 1313, 1312, 1380, 1332, 1317, 1334, 1335, 1313, 1380, 1332, 1325, 1312,
          1406, 1380, 1379, 1269, 1237, 3092, 3123, 3131, 3134, 3127, 3126, 3186, 3106, 3123, 3104, 3105, 3127, 3186,
          3134, 3131, 3132, 3127, 3176, 3186, 3189, 350, 345, 1910, 707, 748, 765, 703, 677, 1219, 1230, 1245, 1219,
          1065, 1074, 2158, 2165, 1665, 1683, 1676, 1682, 1786, 1760, 2030, 2033, 2033, 2033, 2030, 2118, 2141, 2762,
          2769, 1838, 1801, 1793, 1796, 1805, 1804, 1864, 1816, 1801, 1818, 1819, 1805, 1864, 1796, 1793, 1798, 1805,
          1874, 1864, 1871, 2364, 2364, 2366, 2387, 2332, 2333, 2387, 2335, 2332, 2322, 2327, 2387, 2335, 2330, 2304,
          2311, 3243, 2445, 2454, 2867, 2856, 1484, 1495, 586, 593, 985, 508, 2414, 2420, 2407, 2424, 1106, 1099,
          1094, 1571, 1647, 1642, 1642, 1660, 1643, 1661, 1661, 1638, 1583, 1578, 1599, 1578, 2863, 2916, 2926, 2915,
          2917, 2929, 1024, 1091, 1100, 1088, 1096, 1726, 1781, 1761, 1782, 1782, 1769, 1782, 3262, 3317, 3297, 3318,
          3318, 3305, 3318, 3271, 3306, 3299, 3318, 3031, 2972, 2952, 2975, 2975, 2944, 2975, 3004, 2952, 2965, 2967,
          3304, 3235, 3255, 3232, 3232, 3263, 3232, 3217, 3242, 2729, 2702, 2694, 2691, 2698, 2699, 2767, 2691, 2688,
          2702, 2699, 2767, 2694, 2715, 2698, 2690, 2773, 2767, 3039, 3064, 3056, 3061, 3068, 3069, 3001, 3061, 3062,
          3064, 3069, 3001, 3050, 3064, 3055, 3068, 3069, 3001, 3061, 3056, 3050, 3053, 884, 870, 881, 866, 810, 887,
          870, 883, 879, 1760, 1722, 1718, 1722, 314, 285, 277, 272, 281, 280, 348, 271, 285, 266, 281, 348, 271, 285,
          266, 281, 280, 348, 272, 277, 271, 264, 283, 283, 338, 272, 275, 285, 280, 304, 277, 271, 264, 340, 2295,
          2299, 2070, 2101, 2927, 2888, 2880, 2885, 2892, 2893, 2825, 2885, 2886, 2888, 2893, 2825, 2885, 2880, 2906,
          2909, 1151, 1049, 1050, 1046, 1044, 1049, 1109, 1029, 1031, 1040, 1027, 1109, 1096, 1109, 1042, 1042, 1115,
          1042, 1040, 1025, 1081, 1052, 1030, 1025, 1084, 1025, 1040, 1048, 1030, 1117, 1116, 1151, 2846, 2846, 2903,
          2842, 2837, 2844, 2840, 2827, 2869, 2832, 2826, 2829, 2897, 2896, 2931, 952, 955, 951, 949, 952, 1012, 928,
          1012, 1001, 1012, 1279, 1279, 1206, 1273, 1276, 1276, 1236, 1265, 1259, 1260, 1233, 1260, 1277, 1269, 1259,
          1200, 1260, 1201, 1170, 1126, 1074, 1071, 1074, 1148, 1147, 1150, 1048, 3288, 3288, 3217, 3276, 3294, 3273,
          3290, 3315, 3286, 3276, 3275, 3223, 3057, 3069, 3219, 3184, 3101, 3101, 3156, 3097, 3094, 3103, 3099, 3080,
          3126, 3091, 3081, 3086, 3154, 3155, 3184, 1448, 1448, 1505, 1454, 1451, 1451, 1411, 1446, 1468, 1467, 1414,
          1467, 1450, 1442, 1468, 1511, 1471, 1469, 1450, 1465, 1510, 1477, 2430, 2428, 2411, 2424, 2350, 2355, 2350,
          2400, 2407, 2402, 2308, 2276, 1543, 1568, 1576, 1581, 1572, 1573, 1633, 1586, 1568, 1591, 1572, 1633, 1581,
          1576, 1586, 1589, 819, 801, 822, 805, 877, 816, 801, 820, 808, 1359, 1294, 1291, 1297, 1302, 738, 696, 692,
          696 };
  /**
   * Last radio button id chosen in load mode, shared by all instances; -1 means none yet, and the
   * constructor only restores it when it is positive.
   */
  private static int checkedId = -1;
  /**
   * When true, a save also writes extra lines to the script writer before and after the recorded
   * save call.
   */
  boolean withExtras = false;
  /**
   * Stays null when the constructor returns early, so nothing shows for a null app or an empty
   * list.
   */
  private AlertDialog dialog;
  private android.widget.EditText pathField;
  /**
   * Items to save; null puts the dialog in load mode, and onClick tests this field again to pick
   * the branch.
   */
  private SearchItem[] entries;
  /**
   * Its pid becomes the header number on save and the number compared with the header on load.
   */
  private AppEntry source;
  private CheckBox checkBox;
  private RadioGroup typeGroup;
  
  /**
   * Builds a load dialog when the item array is null and a save dialog otherwise; a null app or an
   * empty non-null array only shows a message and leaves every field unset.
   */
  public ListSaveDialog(AppEntry paramAppEntry, SearchItem[] paramArrayOfSearchItem)
  {
    if (paramAppEntry == null)
    {
      DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(Tools.titleView(2131165377)).setMessage(StringResolver.getText(2131165373)).setNegativeButton(StringResolver.getText(2131165341), null));
      return;
    }
    if ((paramArrayOfSearchItem != null) && (paramArrayOfSearchItem.length == 0))
    {
      DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage(StringResolver.getText(2131165507)).setNegativeButton(StringResolver.getText(2131165341), null));
      return;
    }
    // The floating panel is hidden before the dialog is built so the two do not overlap.
    MainService.instance.panel.hide();
    this.source = paramAppEntry;
    this.entries = paramArrayOfSearchItem;
    // no entries given means the dialog loads a list instead of saving one
    boolean bool = paramArrayOfSearchItem == null;
    View localView = ViewInflater.inflate(2130968597, null);
    ((TextView)localView.findViewById(0x7f1192cd ^ 0x2007 ^ IntKeyDecoder.decodeInt("\u06e2\u06e3\u06e5"))).setText(StringResolver.getText(bool ? 2131165603 : 2131165604));
    this.pathField = ((EditTextPath)localView.findViewById(0x7f11a167 ^ 0xef0 ^ IntKeyDecoder.decodeInt("\u06e1\u06e8\u06df")));
    // The path field is prefilled by PathPreferences.resolvePath from three decoded strings.
    String str1 = EncodedStringDecoderJ.decode(shortTable, 0x1ab643 ^ IntKeyDecoder.decodeInt("\u06e3\u06e1\u06e1"), 0x1ab712 ^ IntKeyDecoder.decodeInt("\u06e3\u06e8\u06e0"), 0x1abdc2 ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06e8"));
    String str2 = HexXorDecoder.decode(shortTable, 0x1aaed6 ^ IntKeyDecoder.decodeInt("\u06e1\u06e2\u06e0"), 0x1ac90e ^ IntKeyDecoder.decodeInt("\u06e8\u06e1\u06e4"), 0x1ac06d ^ IntKeyDecoder.decodeInt("\u06e8\u06e4\u06e0"));
    ((EditTextPath)this.pathField).setText(PathPreferences.resolvePath(str1, str2, ByteStringDecoder.decode(shortTable, 0x1abd80 ^ IntKeyDecoder.decodeInt("\u06e5\u06df\u06e8"), 0x1ab2fa ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e1"), 0x1aaddd ^ IntKeyDecoder.decodeInt("\u06e1\u06e3\u06e4"))));
    ((EditTextPath)this.pathField).setDataType(4);
    ((EditTextPath)this.pathField).setPathType(bool ? 1 : 2);
    // Tagging this view with the path field lets its own handler reach the field without a
    // reference to the dialog.
    localView.findViewById(0x7f0b1b6d ^ 0x1947 ^ 0x1494 ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06e3") ^ IntKeyDecoder.decodeInt("\u06e1\u06e7\u06e3")).setTag(this.pathField);
    // Exactly one of two views is made visible, chosen by the mode.
    if (bool) {
      localView.findViewById(0x7f0b032a ^ 0x1a52 ^ 0x1e86 ^ IntKeyDecoder.decodeInt("\u06e2\u06e4") ^ IntKeyDecoder.decodeInt("\u06df\u06e2")).setVisibility(View.VISIBLE);
    } else {
      localView.findViewById(0x7f0b6493 ^ 0x10c4 ^ IntKeyDecoder.decodeInt("\u06e5\u06e0\u06e3") ^ IntKeyDecoder.decodeInt("\u06e8\u06e6\u06e0")).setVisibility(View.VISIBLE);
    }
    // Only the load layout shows the radio choices, but the group is read in both modes; onClick
    // uses it only when loading.
    this.typeGroup = ((RadioGroup)localView.findViewById(0x7f11fdbe ^ 0x2677 ^ 0x19b6 ^ IntKeyDecoder.decodeInt("\u06e6\u06e6\u06df")));
    if (checkedId > 0) {
      this.typeGroup.check(checkedId);
    }
    ((RadioButton)localView.findViewById(0x7f11a0c5 ^ 0x7ba ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06df"))).setText(StringResolver.getText(2131165228));
    ((RadioButton)localView.findViewById(0x7f0bdd6b ^ 0x1c4c ^ 0x27c ^ 0x1f7f ^ IntKeyDecoder.decodeInt("\u06e2\u06e8"))).setText(StringResolver.getText(2131165229));
    ((RadioButton)localView.findViewById(0x7f0b6f7a ^ 0x162d ^ 0x1ef5 ^ IntKeyDecoder.decodeInt("\u06e8\u06e3\u06e2") ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e4"))).setText(StringResolver.getText(2131165230));
    // The check box picks the alternate text format on save; a long press on it is routed to
    // onLongClick.
    this.checkBox = ((CheckBox)localView.findViewById(0x7f0b31ed ^ 0x21ae ^ 0x854 ^ 0x1fa5 ^ IntKeyDecoder.decodeInt("\u06e6\u06e4\u06e2") ^ IntKeyDecoder.decodeInt("\u06e7\u06e7\u06e8")));
    Tools.applyStyle(this.checkBox);
    this.checkBox.setOnLongClickListener(this);
    // The positive label depends on the mode; the negative button has no listener and only closes
    // the dialog.
    AlertDialog.Builder localBuilder = DialogHelper.createDefaultBuilder().setView(InternalKeyboard.wrap(localView, false)).setPositiveButton(StringResolver.getText(bool ? 2131165359 : 2131165324), this).setNegativeButton(StringResolver.getText(2131165345), null);
    // The neutral button appears only in load mode and only when the saved list already holds
    // items, because appending needs a list to add to.
    if ((bool) && (MainService.instance.savedList.getCount() != 0)) {
      localBuilder.setNeutralButton(StringResolver.getText(2131165605), this);
    }
    this.dialog = localBuilder.create();
    // The show and dismiss callbacks are set here; onShow then replaces the button handlers so
    // that a failed save or load leaves the dialog open.
    DialogHelper.setShowCallback(this.dialog, this);
    DialogHelper.setDismissCallback(this.dialog, this);
    DialogHelper.setupEditText(this.dialog, this.pathField);
  }
  
  /**
   * Replaces every '|' with '/', so a name, flags or label that contains the field separator
   * cannot shift later fields; for example "a|b" is written as "a/b".
   */
  private static String normalizeSeparators(String paramString)
  {
    return paramString.replace('|', '/');
  }
  
  // Moves lists kept in preference files into list files and removes each preference file once written.
  public static void deleteOldBackups()
  {
    // Takes the folder of shared preference files from the path of one decoded preference name.
    File localFile = Tools.getContext().getSharedPreferencesPath(HexXorMarkerDecoder.decode(shortTable, 0xdbf4 ^ IntKeyDecoder.decodeInt("\u06df\u06e5"), 0x1abd85 ^ IntKeyDecoder.decodeInt("\u06e5\u06df\u06e0"), 0x1acfeb ^ IntKeyDecoder.decodeInt("\u06e7\u06e8\u06e3"))).getParentFile();
    if (localFile.exists())
    {
      String[] arrayOfString = localFile.list();
      if (arrayOfString != null)
      {
        for (String str1 : arrayOfString)
        {
          if (str1 != null)
          {
            // Names with one decoded suffix are skipped before the test for a second suffix.
            if (!str1.endsWith(XorStringDecoder.decode(shortTable, 0x1ac277 ^ IntKeyDecoder.decodeInt("\u06e6\u06e8\u06e4"), 0x1ab2ef ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e2"), 0x1ab351 ^ IntKeyDecoder.decodeInt("\u06e3\u06e7\u06e3"))))
            {
              if (str1.endsWith(FixTextDecoder.decode(shortTable, 0x1ab301 ^ IntKeyDecoder.decodeInt("\u06e2\u06e6\u06e8"), 0x6e5 ^ IntKeyDecoder.decodeInt("\u06e1"), 0xd401 ^ IntKeyDecoder.decodeInt("\u06e3\u06e0"))))
              {
                // Drops the last four characters of the file name to get the preference name
                // passed to getSharedPreferences.
                String str2 = str1.substring(0, str1.length() - 4);
                // The service's own preferences and one other decoded name are not list backups
                // and stay untouched.
                if ((!str2.equals(MainService.prefsName)) && (!str2.equals(DecoderO.decode(shortTable, 0x1abe0e ^ IntKeyDecoder.decodeInt("\u06e5\u06e4\u06e6"), 0x1aa76b ^ IntKeyDecoder.decodeInt("\u06df\u06e2\u06e8"), 0x1ac922 ^ IntKeyDecoder.decodeInt("\u06e7\u06e4\u06e5")))))
                {
                  AppLogger.verbose(StringDecoderS.decode(shortTable, 0x1ac1f3 ^ IntKeyDecoder.decodeInt("\u06e6\u06e3\u06e1"), 0x1aab2b ^ IntKeyDecoder.decodeInt("\u06e0\u06e2\u06e8"), 0x1aacec ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e8")) + str2 + StrDecoderA.decode(shortTable, 0x1ab9af ^ IntKeyDecoder.decodeInt("\u06e4\u06e0\u06e7"), 0x1ab320 ^ IntKeyDecoder.decodeInt("\u06e2\u06e6\u06e6"), 0x1acd68 ^ IntKeyDecoder.decodeInt("\u06e8\u06e6\u06e1")));
                  // The preference file is deleted only after loadFromPreferences reports a
                  // written list file, so a failed conversion keeps the old data.
                  if (loadFromPreferences(str2))
                  {
                    AppLogger.verbose(FixStringDecoder.decode(shortTable, 0x1abe26 ^ IntKeyDecoder.decodeInt("\u06e5\u06e6\u06e1"), 0x1ac536 ^ IntKeyDecoder.decodeInt("\u06e7\u06e0\u06e0"), 0x1abe37 ^ IntKeyDecoder.decodeInt("\u06e3\u06e6\u06e8")) + str2 + DecoderN.decode(shortTable, 0x1aab0b ^ IntKeyDecoder.decodeInt("\u06e0\u06e4\u06e0"), 0x1abadf ^ IntKeyDecoder.decodeInt("\u06e4\u06e8\u06e1"), 0xd42f ^ IntKeyDecoder.decodeInt("\u06e6\u06e1")));
                    new File(localFile, str1).delete();
                  }
                }
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Reads a file written by exportFile into the saved list; bit 1 keeps each item's frozen state,
   * bit 2 resets each item, bit 4 suppresses the mismatch warning and bit 8 appends instead of
   * clearing.
   */
  public static void importFile(int paramInt1, String paramString, int paramInt2)
    throws IOException
  {
    File localFile = new File(paramString);
    // A missing file returns before the list is cleared, so the current list survives.
    if (!localFile.exists()) {
      return;
    }
    BufferedReader localBufferedReader = new BufferedReader(new FileReader(localFile));
    boolean bool1 = (paramInt2 & 0x1) != 0;
    boolean bool2 = (paramInt2 & 0x2) != 0;
    SavedListAdapter localSavedListAdapter = MainService.instance.savedList;
    // Without bit 8 the current list is emptied before any line is read; it stays empty if the
    // file has no valid records.
    if ((paramInt2 & 0x8) == 0) {
      localSavedListAdapter.clearItems();
    }
    int lineNumber = 0;
    boolean bool3 = false;
    try
    {
      String str1;
      while ((str1 = localBufferedReader.readLine()) != null)
      {
        lineNumber++;
        if (lineNumber == 1)
        {
          // the first line holds the number the list was saved with
          try
          {
            // A header that fails to parse is logged and leaves the match false, so every record
            // is then relocated as if it came from another session.
            bool3 = Integer.parseInt(str1) == paramInt1;
          }
          catch (Throwable localThrowable)
          {
            AppLogger.fatal(StringDecoderF.decode(shortTable, 0x1ab21e ^ IntKeyDecoder.decodeInt("\u06e2\u06df\u06e4"), 0x1ac55a ^ IntKeyDecoder.decodeInt("\u06e7\u06e1\u06e3"), 0xd9b8 ^ IntKeyDecoder.decodeInt("\u06e8\u06e4")) + str1 + '\'', localThrowable);
          }
          continue;
        }
        // Record layout: 0 name, 1 address hex, 2 level hex, 3 value hex, 4 frozen flag, 5 kind in
        // decimal, 6 and 7 freeze bounds in hex, 8 region flags, 9 region label, 10 offset hex.
        String[] arrayOfString = str1.split(XorStringDecoder.decode(shortTable, 0x1aaa8c ^ IntKeyDecoder.decodeInt("\u06e0\u06e0\u06e0"), 0x1ac200 ^ IntKeyDecoder.decodeInt("\u06e6\u06e5\u06e1"), 0x1acdce ^ IntKeyDecoder.decodeInt("\u06e8\u06e4\u06e3")));
        // Lines with fewer than 11 fields are logged and skipped; fields past the eleventh are
        // ignored.
        if (arrayOfString.length < 11)
        {
          AppLogger.error(ShortStringDecoder.decode(shortTable, 0x1ac5aa ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e2"), 0x1ac17c ^ IntKeyDecoder.decodeInt("\u06e6\u06e0\u06e2"), 0x1aabb3 ^ IntKeyDecoder.decodeInt("\u06df\u06e6\u06e8")) + str1 + DecoderO.decode(shortTable, 0x1ab3db ^ IntKeyDecoder.decodeInt("\u06e2\u06e8\u06df"), 0xdc62 ^ IntKeyDecoder.decodeInt("\u06e3\u06e3"), 0x1ac4d0 ^ IntKeyDecoder.decodeInt("\u06e7\u06e4\u06e6")) + arrayOfString.length);
          continue;
        }
        try
        {
          long l1 = NumberParser.parseLong(arrayOfString[1], 16);
          long l2 = NumberParser.parseLong(arrayOfString[3], 16);
          int i = Integer.parseInt(arrayOfString[2], 16);
          String str2 = arrayOfString[0];
          boolean bool4;
          if (bool1) {
            // Without bit 1 the frozen field is not read and each item loads unfrozen.
            bool4 = arrayOfString[4].equals(EncodedStringDecoderD.decode(shortTable, 0x1ac54c ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e6"), 0x1aa7c3 ^ IntKeyDecoder.decodeInt("\u06df\u06e5\u06e8"), 0x1aac39 ^ IntKeyDecoder.decodeInt("\u06e0\u06e5\u06e3")));
          } else {
            bool4 = false;
          }
          byte b = Byte.parseByte(arrayOfString[5]);
          long l3 = NumberParser.parseLong(arrayOfString[6], 16);
          long l4 = NumberParser.parseLong(arrayOfString[7], 16);
          SearchItem localSearchItem = new SearchItem(l1, l2, i, str2, bool4, b, l3, l4);
          long l5 = NumberParser.parseLong(arrayOfString[10], 16);
          if (!bool3)
          {
            // the list comes from another session: move the address to the region it was saved relative to
            MemoryRegion localMemoryRegion1 = RegionList.findByKey(localSearchItem.key);
            // The address is kept when the region now at that address has the same flags and label
            // and still puts the address at the saved offset.
            if ((localMemoryRegion1 != null) && (localMemoryRegion1.describeFlags().equals(arrayOfString[8])) && (localMemoryRegion1.getFullLabel().equals(arrayOfString[9])) && (localSearchItem.key == localMemoryRegion1.start + l5))
            {
              AppLogger.verbose(DecoderL.decode(shortTable, 0x1aab92 ^ IntKeyDecoder.decodeInt("\u06e0\u06e1\u06e1"), 0x1aabba ^ IntKeyDecoder.decodeInt("\u06e0\u06e7\u06e3"), 0x1aa1e5 ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06e6")) + Long.toHexString(localSearchItem.key) + EncodedStringDecoderC.decode(shortTable, 0x1ac551 ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e7"), 0x1aaee3 ^ IntKeyDecoder.decodeInt("\u06e1\u06e2\u06e7"), 0xdbae ^ IntKeyDecoder.decodeInt("\u06e3\u06e3")) + Long.toHexString(localMemoryRegion1.start + l5) + DecoderR.decode(shortTable, 0x1aabfe ^ IntKeyDecoder.decodeInt("\u06e0\u06e4\u06e7"), 0x1ac547 ^ IntKeyDecoder.decodeInt("\u06e7\u06e1\u06df"), 0x1ac139 ^ IntKeyDecoder.decodeInt("\u06e8\u06e3\u06df")) + arrayOfString[8] + ' ' + arrayOfString[9] + ' ' + Long.toHexString(l5) + IntKeyDecoder.decode(shortTable, 0x1ab95b ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06df"), 0x1ac245 ^ IntKeyDecoder.decodeInt("\u06e6\u06e7\u06e8"), 0x1aa5b2 ^ IntKeyDecoder.decodeInt("\u06e1\u06e5\u06e7")) + localMemoryRegion1.describeFlags() + ' ' + localMemoryRegion1.getFullLabel());
            }
            else
            {
              // Otherwise a region is looked up by saved flags, label and offset; for example
              // start 0x7000 plus offset 0x1a0 gives the new address 0x71a0.
              MemoryRegion localMemoryRegion2 = RegionList.findByName(arrayOfString[8], arrayOfString[9], l5);
              if (localMemoryRegion2 != null)
              {
                long l6 = localMemoryRegion2.start + l5;
                AppLogger.verbose(DecoderT.decode(shortTable, 0x1ab6ae ^ IntKeyDecoder.decodeInt("\u06e3\u06e0\u06e8"), 0x1ab644 ^ IntKeyDecoder.decodeInt("\u06e3\u06e1\u06df"), 0x1ab8c2 ^ IntKeyDecoder.decodeInt("\u06e4\u06e3\u06e6")) + Long.toHexString(localSearchItem.key) + IntKeyDecoder.decode(shortTable, 0x1ac56f ^ IntKeyDecoder.decodeInt("\u06e7\u06e6\u06e4"), 0x1ab31b ^ IntKeyDecoder.decodeInt("\u06e2\u06e6\u06e3"), 0x1aaa69 ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e8")) + Long.toHexString(l6) + StringDecoderH.decode(shortTable, 0x1ac288 ^ IntKeyDecoder.decodeInt("\u06e6\u06e5\u06e5"), 0x1ac25f ^ IntKeyDecoder.decodeInt("\u06e6\u06e8\u06df"), 0x1aa3b1 ^ IntKeyDecoder.decodeInt("\u06df\u06e4\u06e8")) + arrayOfString[8] + ' ' + arrayOfString[9] + ' ' + Long.toHexString(l5) + StringDecoderI.decode(shortTable, 0x1aaa71 ^ IntKeyDecoder.decodeInt("\u06e0\u06e0\u06e1"), 0x1aba26 ^ IntKeyDecoder.decodeInt("\u06e4\u06e2\u06e2"), 0x1aa715 ^ IntKeyDecoder.decodeInt("\u06e1\u06e5\u06e4")) + localMemoryRegion2.describeFlags() + ' ' + localMemoryRegion2.getFullLabel());
                // If no region is found the saved address is kept unchanged.
                localSearchItem.key = l6;
              }
            }
          }
          if (bool2) {
            localSearchItem.reset();
          }
          // Items are added one by one; the list is refreshed once after the whole file has been
          // read.
          localSavedListAdapter.addItem(localSearchItem, (byte)0, false);
        }
        catch (Throwable localThrowable)
        {
          // A bad number in one record only drops that record and reading continues with the next
          // line.
          AppLogger.fatal(DecoderR.decode(shortTable, 0x1aba00 ^ IntKeyDecoder.decodeInt("\u06e4\u06e6\u06e3"), 0xdc74 ^ IntKeyDecoder.decodeInt("\u06e3\u06e3"), 0x1ab142 ^ IntKeyDecoder.decodeInt("\u06e3\u06e0\u06e7")) + str1 + '\'', localThrowable);
        }
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // Running out of memory stops reading, and the items already added stay in the list.
      AppLogger.fatal(StrDecoderB.decode(shortTable, 0x1aa715 ^ IntKeyDecoder.decodeInt("\u06df\u06e4\u06e5"), 0x1ac24f ^ IntKeyDecoder.decodeInt("\u06e6\u06e8\u06e1"), 0x1abb93 ^ IntKeyDecoder.decodeInt("\u06e2\u06e4\u06e2")), localOutOfMemoryError);
    }
    finally
    {
      // The reader is closed on every path, including after an OutOfMemoryError.
      localBufferedReader.close();
    }
    localSavedListAdapter.notifyDataSetChanged();
    localSavedListAdapter.update();
    // Warns that addresses may be stale when the header did not match, unless bit 4 asked for
    // silence.
    if ((!bool3) && ((paramInt2 & 0x4) == 0)) {
      DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(Tools.titleView(2131165377)).setMessage(StringResolver.getText(2131165378)).setNegativeButton(StringResolver.getText(2131165341), null));
    }
  }
  
  /**
   * Writes the items to a file, replacing any existing file; bit 1 selects a text form with no
   * header line, otherwise a header number and '|' separated records are written.
   */
  public static void exportFile(int paramInt1, SearchItem[] paramArrayOfSearchItem, String paramString, int paramInt2)
    throws IOException
  {
    File localFile1 = new File(paramString);
    File localFile2 = localFile1.getParentFile();
    // Missing parent folders are created first; a path with no parent uses the current folder.
    if (localFile2 != null) {
      localFile2.mkdirs();
    }
    boolean bool = (paramInt2 & 0x1) != 0;
    FileWriter localFileWriter = new FileWriter(localFile1);
    try
    {
      if (!bool) {
        // The header is the number importFile later compares with its own number to decide whether
        // addresses need relocating.
        localFileWriter.write(String.valueOf(paramInt1) + AppStringDecoder.decode(shortTable, 0x1ac14d ^ IntKeyDecoder.decodeInt("\u06e6\u06e1\u06e3"), 0x1ababf ^ IntKeyDecoder.decodeInt("\u06e4\u06e7\u06e1"), 0x1ac929 ^ IntKeyDecoder.decodeInt("\u06e7\u06e3\u06e4")));
      }
      for (SearchItem localSearchItem : paramArrayOfSearchItem)
      {
        // Null slots, such as items loadFromPreferences failed to read, are skipped.
        if (localSearchItem != null)
        {
          MemoryRegion localMemoryRegion = RegionList.findByKey(localSearchItem.key);
          String str1;
          String str2;
          long l;
          // A region counts only when its label is non-empty; the offset is then the address minus
          // the region start, for example 0x71a0 - 0x7000 = 0x1a0.
          if ((localMemoryRegion != null) && (localMemoryRegion.getFullLabel().length() != 0))
          {
            str1 = localMemoryRegion.describeFlags();
            str2 = localMemoryRegion.getFullLabel();
            l = localSearchItem.key - localMemoryRegion.start;
          }
          else
          {
            // Without a labelled region, the flags and label are written empty and the offset as
            // zero.
            str1 = "";
            str2 = "";
            l = 0L;
          }
          StringBuilder localStringBuilder = new StringBuilder();
          if (bool)
          {
            // This form joins the region label, item label, name, value and extra with decoded
            // separators.
            localStringBuilder.append(RegionList.labelOf(localSearchItem.key));
            localStringBuilder.append(DecoderG.decode(shortTable, 0x1aa77c ^ IntKeyDecoder.decodeInt("\u06df\u06e5\u06e0"), 0x1aa7a0 ^ IntKeyDecoder.decodeInt("\u06df\u06e4\u06e7"), 0xf54 ^ IntKeyDecoder.decodeInt("\u06e2")));
            localStringBuilder.append(localSearchItem.getLabel());
            localStringBuilder.append(DecoderT.decode(shortTable, 0x1aabe9 ^ IntKeyDecoder.decodeInt("\u06e0\u06e2\u06e3"), 0x1ac9a8 ^ IntKeyDecoder.decodeInt("\u06e8\u06e6\u06e8"), 0x1ab6e1 ^ IntKeyDecoder.decodeInt("\u06e5\u06e2\u06e6")));
            localStringBuilder.append(localSearchItem.getName());
            localStringBuilder.append(FixStringDecoder.decode(shortTable, 0xdcf4 ^ IntKeyDecoder.decodeInt("\u06e2\u06e0"), 0x1aa81f ^ IntKeyDecoder.decodeInt("\u06df\u06e8\u06e6"), 0x1ab7b5 ^ IntKeyDecoder.decodeInt("\u06e2\u06df\u06df")));
            localStringBuilder.append(localSearchItem.getValue());
            localStringBuilder.append(DecoderH.decode(shortTable, 0x1abaef ^ IntKeyDecoder.decodeInt("\u06e4\u06e2\u06e1"), 0x1aae81 ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e1"), 0x1abfbd ^ IntKeyDecoder.decodeInt("\u06e5\u06e1\u06e8")));
            localStringBuilder.append(localSearchItem.getExtra());
            localStringBuilder.append(DecoderQ.decode(shortTable, 0x1abae6 ^ IntKeyDecoder.decodeInt("\u06e4\u06e2\u06e6"), 0x1aaf25 ^ IntKeyDecoder.decodeInt("\u06e1\u06e4\u06e7"), 0x1abd9b ^ IntKeyDecoder.decodeInt("\u06e5\u06e5\u06e8")));
          }
          else
          {
            // one line per item, fields separated by '|'
            localStringBuilder.append(normalizeSeparators(localSearchItem.getName()));
            localStringBuilder.append('|');
            localStringBuilder.append(Long.toHexString(localSearchItem.key));
            localStringBuilder.append('|');
            localStringBuilder.append(Integer.toHexString(localSearchItem.level));
            localStringBuilder.append('|');
            localStringBuilder.append(Long.toHexString(localSearchItem.value));
            localStringBuilder.append('|');
            localStringBuilder.append(localSearchItem.frozen ? '1' : '0');
            localStringBuilder.append('|');
            // The kind is written in decimal because importFile reads it with Byte.parseByte, not
            // in hex.
            localStringBuilder.append(localSearchItem.kind);
            localStringBuilder.append('|');
            localStringBuilder.append(Long.toHexString(localSearchItem.freezeFrom));
            localStringBuilder.append('|');
            localStringBuilder.append(Long.toHexString(localSearchItem.freezeTo));
            localStringBuilder.append('|');
            localStringBuilder.append(normalizeSeparators(str1));
            localStringBuilder.append('|');
            localStringBuilder.append(normalizeSeparators(str2));
            localStringBuilder.append('|');
            localStringBuilder.append(Long.toHexString(l));
            localStringBuilder.append(StringDecoderE.decode(shortTable, 0x1aba50 ^ IntKeyDecoder.decodeInt("\u06e4\u06e6\u06e1"), 0x1aba23 ^ IntKeyDecoder.decodeInt("\u06e4\u06e2\u06e0"), 0x1aaaf1 ^ IntKeyDecoder.decodeInt("\u06e0\u06e1\u06e8")));
          }
          // Each record is written as soon as it is built, so an exception partway through leaves
          // the records before it in the file.
          localFileWriter.write(localStringBuilder.toString());
        }
      }
    }
    finally
    {
      // The writer is closed even when a write fails, and the exception still reaches the caller.
      localFileWriter.close();
    }
  }
  
  /**
   * Rebuilds a list from the named preference file and writes it through exportFile; returns true
   * only when a new file exists afterwards.
   */
  private static boolean loadFromPreferences(String paramString)
  {
    try
    {
      SharedPreferences localSharedPreferences = MainService.instance.getSharedPreferences(paramString, Context.MODE_PRIVATE);
      // The item count defaults to zero, so a preference file without it yields an empty list.
      int j = localSharedPreferences.getInt(FixStringDecoder.decode(shortTable, 0x1aae55 ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e3"), 0x1ac52d ^ IntKeyDecoder.decodeInt("\u06e7\u06e0\u06e2"), 0x1acf3e ^ IntKeyDecoder.decodeInt("\u06e7\u06e8\u06e4")), 0);
      SearchItem[] arrayOfSearchItem = new SearchItem[j];
      for (int m = 0; m < j; m++)
      {
        try
        {
          // Each item field is read from a key made of the item index plus a decoded suffix, with
          // defaults where the key is missing.
          long l1 = localSharedPreferences.getLong(String.valueOf(m) + FixTextDecoder.decode(shortTable, 0x1abefe ^ IntKeyDecoder.decodeInt("\u06e5\u06e4\u06e8"), 0x1ab28f ^ IntKeyDecoder.decodeInt("\u06e2\u06e1\u06e6"), 0x1ab0f2 ^ IntKeyDecoder.decodeInt("\u06e3\u06e7\u06e0")), 0L);
          long l2 = localSharedPreferences.getLong(String.valueOf(m) + EncodedStringDecoderD.decode(shortTable, 0x1ab21b ^ IntKeyDecoder.decodeInt("\u06e2\u06e3\u06e5"), 0x1ac627 ^ IntKeyDecoder.decodeInt("\u06e7\u06e8\u06e3"), 0x1aa1d1 ^ IntKeyDecoder.decodeInt("\u06df\u06e4\u06df")), 0L);
          int i = localSharedPreferences.getInt(String.valueOf(m) + StringDecoderD.decode(shortTable, 0x1aba06 ^ IntKeyDecoder.decodeInt("\u06e4\u06e8\u06e6"), 0x1ab622 ^ IntKeyDecoder.decodeInt("\u06e3\u06e0\u06e1"), 0x1aacbf ^ IntKeyDecoder.decodeInt("\u06df\u06e5\u06e3")), 4);
          String str = localSharedPreferences.getString(String.valueOf(m) + DecoderH.decode(shortTable, 0xdccc ^ IntKeyDecoder.decodeInt("\u06e1\u06e7"), 0x1aa77e ^ IntKeyDecoder.decodeInt("\u06df\u06e3\u06df"), 0x1ab645 ^ IntKeyDecoder.decodeInt("\u06e2\u06e0\u06e6")), null);
          boolean bool = localSharedPreferences.getBoolean(String.valueOf(m) + DecoderP.decode(shortTable, 0x1ac124 ^ IntKeyDecoder.decodeInt("\u06e6\u06e3\u06e8"), 0x1abdcf ^ IntKeyDecoder.decodeInt("\u06e5\u06e1\u06e4"), 0x1aadb3 ^ IntKeyDecoder.decodeInt("\u06e0\u06e2\u06e2")), false);
          byte b = (byte)localSharedPreferences.getInt(String.valueOf(m) + DecoderT.decode(shortTable, 0x1ac97e ^ IntKeyDecoder.decodeInt("\u06e8\u06e5\u06e5"), 0x1abe69 ^ IntKeyDecoder.decodeInt("\u06e5\u06e6\u06e3"), 0x1aa70e ^ IntKeyDecoder.decodeInt("\u06e0\u06e6\u06e3")), 0);
          long l3 = localSharedPreferences.getLong(String.valueOf(m) + DecoderN.decode(shortTable, 0x1ac42c ^ IntKeyDecoder.decodeInt("\u06e7\u06e0\u06e6"), 0x1aab4b ^ IntKeyDecoder.decodeInt("\u06e0\u06e3\u06e3"), 0xd724 ^ IntKeyDecoder.decodeInt("\u06e7\u06e5")), 0L);
          long l4 = localSharedPreferences.getLong(String.valueOf(m) + DecoderQ.decode(shortTable, 0x1ac469 ^ IntKeyDecoder.decodeInt("\u06e7\u06e2\u06e0"), 0x1ac22e ^ IntKeyDecoder.decodeInt("\u06e6\u06e6\u06e7"), 0x1ac5ae ^ IntKeyDecoder.decodeInt("\u06e8\u06e4\u06e7")), 0L);
          arrayOfSearchItem[m] = new SearchItem(l1, l2, i, str, bool, b, l3, l4);
        }
        catch (Exception localException)
        {
          // An item that fails to read is logged and leaves a null slot, which exportFile skips.
          AppLogger.fatal(StringDecoderA.decode(shortTable, 0x1ac0b3 ^ IntKeyDecoder.decodeInt("\u06e6\u06e2\u06e2"), 0x1abdb9 ^ IntKeyDecoder.decodeInt("\u06e5\u06e0\u06e6"), 0x1ab0a9 ^ IntKeyDecoder.decodeInt("\u06e4\u06e3\u06e5")) + m, localException);
        }
      }
      // This stored number becomes the header of the written file.
      int k = localSharedPreferences.getInt(DecoderT.decode(shortTable, 0x1ac11c ^ IntKeyDecoder.decodeInt("\u06e6\u06e3\u06e5"), 0x1ab647 ^ IntKeyDecoder.decodeInt("\u06e3\u06e1\u06e2"), 0x1acd69 ^ IntKeyDecoder.decodeInt("\u06e8\u06e3\u06e6")), 0);
      // try up to ten file names until one that does not exist yet is written
      for (int n = 0; n < 10; n++)
      {
        String str1 = PathPreferences.getPreference(null, DecoderQ.decode(shortTable, 0x1abc9b ^ IntKeyDecoder.decodeInt("\u06e5\u06e0\u06e1"), 0x1abae8 ^ IntKeyDecoder.decodeInt("\u06e4\u06e8\u06e5"), 0x1ab05c ^ IntKeyDecoder.decodeInt("\u06e2\u06e8\u06e1")));
        // Attempt 0 uses the preference name as it stands, and later attempts add n + 45; for
        // example n = 1 gives the name followed by 46, up to 54 for n = 9.
        String str2 = new StringBuilder(String.valueOf(paramString)).append(n == 0 ? "" : (Object)Integer.valueOf(n + 45)).append(StringDecoderS.decode(shortTable, 0x1aafc3 ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e3"), 0x1ac16a ^ IntKeyDecoder.decodeInt("\u06e6\u06e0\u06e8"), 0x1ab5f3 ^ IntKeyDecoder.decodeInt("\u06e2\u06e7\u06e2"))).toString();
        File localFile = new File(str1, str2);
        // Existing files are never overwritten; after ten taken names the method returns false.
        if (!localFile.exists())
        {
          try
          {
            // Flag 0 selects the header and '|' record form that importFile reads.
            exportFile(k, arrayOfSearchItem, localFile.getAbsolutePath(), 0);
            if (localFile.exists()) {
              return true;
            }
          }
          catch (IOException localIOException)
          {
            AppLogger.fatal(FixStringDecoder.decode(shortTable, 0x1ac983 ^ IntKeyDecoder.decodeInt("\u06e8\u06df\u06e0"), 0x1ab615 ^ IntKeyDecoder.decodeInt("\u06e3\u06df\u06df"), 0x1ac375 ^ IntKeyDecoder.decodeInt("\u06e6\u06e5\u06e8")), localIOException);
          }
        }
      }
    }
    catch (Exception localException1)
    {
      // Any other failure, including while reading preferences, is logged and reported as false.
      AppLogger.fatal(DecoderR.decode(shortTable, 0x1ac480 ^ IntKeyDecoder.decodeInt("\u06e7\u06e4\u06e4"), 0x1ac8c6 ^ IntKeyDecoder.decodeInt("\u06e8\u06df\u06e7"), 0x1ab966 ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e2")), localException1);
    }
    return false;
  }
  
  /**
   * Maps the pressed button code to its Button and runs the View handler, so both paths share one
   * check.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Button localButton = ((AlertDialog)paramDialogInterface).getButton(paramInt);
    if (localButton != null) {
      onClick(localButton);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Built up as the flag mask for importFile or exportFile.
    int i = 0;
    android.widget.EditText localEditText = this.pathField;
    if ((paramView == null) || (localEditText == null)) {
      return;
    }
    String str = localEditText.getText().toString().trim();
    // An invalid path returns without closing the dialog, so the user can correct it.
    if (!Tools.isValidPath(str)) {
      return;
    }
    boolean bool = this.entries == null;
    // Loading also requires Tools.checkFile to accept the path; saving does not.
    if ((bool) && (!Tools.checkFile(str))) {
      return;
    }
    RecentHistory.add(str, 4);
    if (bool)
    {
      // MainService prepares for the import before the list is changed.
      MainService.instance.prepareImport();
      RadioGroup localRadioGroup = this.typeGroup;
      if (localRadioGroup != null)
      {
        // The choice is saved in the static field even when it is -1; id 2131427426 gives 2
        // (reset), 2131427427 gives 0, and any other id gives 3 (keep frozen and reset).
        switch (checkedId = localRadioGroup.getCheckedRadioButtonId())
        {
        case 2131427426: 
          i = 2;
          break;
        case 2131427427: 
          break;
        default: 
          i = 3;
        }
        // the neutral button carries an Integer tag and appends to the current list
        if ((paramView.getTag() instanceof Integer)) {
          // For example the default choice on the neutral button gives 3 | 8 = 11, which appends
          // to the list.
          i |= 0x8;
        }
        try
        {
          importFile(this.source.pid, str, i);
          // The dialog closes only after a successful import; on IOException it stays open and the
          // error is shown.
          Tools.dismiss(this.dialog);
          LuaScriptWriter localLuaScriptWriter = MainService.instance.scriptWriter;
          // When a script is being recorded, the load call with its path and flags is written to
          // it.
          if (localLuaScriptWriter != null)
          {
            localLuaScriptWriter.write(HexXorIndexDecoder.decode(shortTable, 0x1abf61 ^ IntKeyDecoder.decodeInt("\u06e5\u06e3\u06df"), 0x1ab284 ^ IntKeyDecoder.decodeInt("\u06e2\u06e1\u06e7"), 0x1aa67b ^ IntKeyDecoder.decodeInt("\u06df\u06df\u06e7")));
            Script.Consts.writeString(localLuaScriptWriter, str);
            localLuaScriptWriter.write(StringDecoderD.decode(shortTable, 0x1aa630 ^ IntKeyDecoder.decodeInt("\u06df\u06e2\u06df"), 0x1ac226 ^ IntKeyDecoder.decodeInt("\u06e6\u06e6\u06e4"), 0x1ab2be ^ IntKeyDecoder.decodeInt("\u06e4\u06e4\u06e5")));
            Script.Consts.writeFlags(localLuaScriptWriter, localLuaScriptWriter.consts.fileKey, i);
            localLuaScriptWriter.write(IntKeyDecoder.decode(shortTable, 0x1abf6f ^ IntKeyDecoder.decodeInt("\u06e5\u06e3\u06df"), 0x1ac5ca ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e6"), 0xd439 ^ IntKeyDecoder.decodeInt("\u06e0\u06e6")));
          }
        }
        catch (IOException localIOException)
        {
          AppLogger.fatal(DecoderK.decode(shortTable, 0x1aae73 ^ IntKeyDecoder.decodeInt("\u06e1\u06e3\u06e5"), 0x1ac1b9 ^ IntKeyDecoder.decodeInt("\u06e6\u06e2\u06e5"), 0x1aacd7 ^ IntKeyDecoder.decodeInt("\u06df\u06e7\u06e6")), localIOException);
          Tools.showError(localIOException.getMessage());
        }
      }
    }
    else
    {
      CheckBox localCheckBox = this.checkBox;
      if (localCheckBox != null)
      {
        try
        {
          // A checked box sets flag 1, the text form with no header.
          if (localCheckBox.isChecked()) {
            i = 1;
          }
          exportFile(this.source.pid, this.entries, str, i);
          // The dialog closes only after a successful export; otherwise it stays open with the
          // error message.
          Tools.dismiss(this.dialog);
          LuaScriptWriter localLuaScriptWriter = MainService.instance.scriptWriter;
          if (localLuaScriptWriter != null)
          {
            if (this.withExtras)
            {
              localLuaScriptWriter.write(StrDecoderC.decode(shortTable, 0x1ab78a ^ IntKeyDecoder.decodeInt("\u06e3\u06df\u06e6"), 0x1aaeaa ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e8"), 0x1aa3ce ^ IntKeyDecoder.decodeInt("\u06df\u06e5\u06e1")));
              localLuaScriptWriter.write(ShortTextMessages.decode(shortTable, 0x1aaebf ^ IntKeyDecoder.decodeInt("\u06e1\u06e4\u06e2"), 0x1abe4e ^ IntKeyDecoder.decodeInt("\u06e5\u06e5\u06e1"), 0x1aac5f ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06e7")));
              localLuaScriptWriter.write(XorStringDecoder.decode(shortTable, 0x1ac0c4 ^ IntKeyDecoder.decodeInt("\u06e6\u06e0\u06e5"), 0x1abe2f ^ IntKeyDecoder.decodeInt("\u06e5\u06e4\u06e4"), 0x1ac25c ^ IntKeyDecoder.decodeInt("\u06e6\u06e1\u06e3")));
              ConfigStore.writeSettings(localLuaScriptWriter, true);
              localLuaScriptWriter.write(EncodedStringDecoderJ.decode(shortTable, 0x1ac033 ^ IntKeyDecoder.decodeInt("\u06e6\u06e1\u06e5"), 0x1aabd2 ^ IntKeyDecoder.decodeInt("\u06e0\u06e7\u06e8"), 0x1ac55f ^ IntKeyDecoder.decodeInt("\u06e6\u06e3\u06e4")));
              localLuaScriptWriter.write(EncodedStringDecoderC.decode(shortTable, 0x1abc44 ^ IntKeyDecoder.decodeInt("\u06e5\u06df\u06e2"), 0x1aa815 ^ IntKeyDecoder.decodeInt("\u06df\u06e8\u06e6"), 0x1aaedb ^ IntKeyDecoder.decodeInt("\u06e0\u06df\u06e8")));
            }
            localLuaScriptWriter.write(ShortArrayDecoder.decode(shortTable, 0x1aaa4f ^ IntKeyDecoder.decodeInt("\u06e0\u06e6\u06e1"), 0x1aabb1 ^ IntKeyDecoder.decodeInt("\u06e0\u06e7\u06e4"), 0x1aa237 ^ IntKeyDecoder.decodeInt("\u06e1\u06df\u06e6")));
            Script.Consts.writeString(localLuaScriptWriter, str);
            localLuaScriptWriter.write(IntKeyDecoder.decode(shortTable, 0x1ac386 ^ IntKeyDecoder.decodeInt("\u06e6\u06e8\u06e8"), 0x1ab286 ^ IntKeyDecoder.decodeInt("\u06e2\u06e1\u06e3"), 0x1ac9f9 ^ IntKeyDecoder.decodeInt("\u06e6\u06e6\u06e4")));
            // The save call is recorded with the directory constant and the same flags used for
            // the export.
            Script.Consts.writeFlags(localLuaScriptWriter, localLuaScriptWriter.consts.dirKey, i);
            localLuaScriptWriter.write(DecoderM.decode(shortTable, 0x1abb84 ^ IntKeyDecoder.decodeInt("\u06e4\u06e4\u06e6"), 0x1ac9c9 ^ IntKeyDecoder.decodeInt("\u06e8\u06e7\u06e7"), 0x1ac913 ^ IntKeyDecoder.decodeInt("\u06e7\u06e4\u06e6")));
            if (this.withExtras)
            {
              localLuaScriptWriter.write(StringDecoderH.decode(shortTable, 0x1ab77d ^ IntKeyDecoder.decodeInt("\u06e3\u06e4\u06df"), 0x1aa735 ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06e6"), 0x1aab3e ^ IntKeyDecoder.decodeInt("\u06df\u06e1\u06e6")));
              localLuaScriptWriter.write(StringDecoderF.decode(shortTable, 0x1ac87b ^ IntKeyDecoder.decodeInt("\u06e8\u06e5\u06e5"), 0x1ac9c9 ^ IntKeyDecoder.decodeInt("\u06e8\u06e8\u06df"), 0x1aa2d1 ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06df")));
              localLuaScriptWriter.write(DecoderK.decode(shortTable, 0x1ab060 ^ IntKeyDecoder.decodeInt("\u06e2\u06e0\u06e7"), 0x6ea ^ IntKeyDecoder.decodeInt("\u06e1"), 0x1acb4e ^ IntKeyDecoder.decodeInt("\u06e6\u06e7\u06e1")));
            }
            localLuaScriptWriter.write(StrDecoderA.decode(shortTable, 0x1abfbc ^ IntKeyDecoder.decodeInt("\u06e5\u06e0\u06e3"), 0x1abdeb ^ IntKeyDecoder.decodeInt("\u06e5\u06e2\u06e7"), 0x1aa7af ^ IntKeyDecoder.decodeInt("\u06e1\u06e5\u06e5")));
          }
        }
        catch (IOException localIOException)
        {
          AppLogger.fatal(HexXorWhileDecoder.decode(shortTable, 0x1ab4b1 ^ IntKeyDecoder.decodeInt("\u06e3\u06e4\u06e5"), 0x1ac595 ^ IntKeyDecoder.decodeInt("\u06e7\u06e3\u06e1"), 0x1ac7a6 ^ IntKeyDecoder.decodeInt("\u06e6\u06e4\u06e5")), localIOException);
          Tools.showError(localIOException.getMessage());
        }
      }
    }
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // The path is stored on every dismissal, including cancel, and without the trim applied in
    // onClick.
    android.widget.EditText localEditText = this.pathField;
    if (localEditText != null)
    {
      String str = localEditText.getText().toString();
      PathPreferences.savePath(str, HexXorWhileDecoder.decode(shortTable, 0x1ab0da ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e2"), 0x1ab30b ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e5"), 0x1ac60d ^ IntKeyDecoder.decodeInt("\u06e7\u06e1\u06e7")), StrDecoderA.decode(shortTable, 0x1ab12f ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e4"), 0x1ac624 ^ IntKeyDecoder.decodeInt("\u06e7\u06e8\u06e2"), 0x1ab79c ^ IntKeyDecoder.decodeInt("\u06e2\u06e5\u06e1")), StringDecoderG.decode(shortTable, 0x1aa52d ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06df"), 0x1ac5c0 ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e2"), 0x1ab893 ^ IntKeyDecoder.decodeInt("\u06e4\u06e4\u06df")));
    }
  }
  
  /**
   * Only the view with id 2131427422 shows an info message and consumes the long press; any other
   * view returns false.
   */
  @Override
  public boolean onLongClick(View paramView)
  {
    boolean bool1 = false;
    if (paramView != null) {
      switch (paramView.getId())
      {
      case 2131427422: 
        DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage(StringResolver.getText(2131165784)).setNegativeButton(StringResolver.getText(2131165341), null));
        bool1 = true;
        break;
      default: 
        break;
      }
    }
    return bool1;
  }
  
  @Override
  public void onShow(DialogInterface paramDialogInterface)
  {
    // Both handlers point at this object; the neutral one gets an Integer tag, which onClick(View)
    // turns into the append flag.
    Tools.setButtonListener(paramDialogInterface, DialogInterface.BUTTON_POSITIVE, null, this);
    Tools.setButtonListener(paramDialogInterface, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEUTRAL, this);
  }
}
