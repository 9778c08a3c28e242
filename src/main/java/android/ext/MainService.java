package android.ext;

import android.app.Service;
import android.collection.PackedItemList;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The overlay service: it attaches to the target (here the stand-in TargetProcess that
 * MemoryEngine searches), holds the search state, the saved list, the results and the script
 * being recorded, and shows the floating toolbar.
 */
public class MainService extends Service {
    public static MainService instance;
    public static Context context;
    /** Name of the app's own preferences file, which is not a saved list. */
    static String prefsName;
    /** The value types last chosen in the search dialog; getMode() returns them. */
    static int lastChoice = 127;
    static Object lastRanges;
    static Object lastSearchFlags;

    WindowManager windowManager;
    /** The script being recorded, or null. */
    LuaScriptWriter scriptWriter;
    MemoryEngine engine;
    final RangeSearch rangeSearch = new RangeSearch();
    final Controller controller = new Controller();
    long resultCount;
    boolean resultsReady, searchFinished, changed, isLua, busy, flushed, locked;
    /** Channel number + 1 of the result set in use, 0 when there are no results. */
    int activeId;
    SearchOptions searchOptions;
    FlagStyles flagStyles;
    SlotTable resultTable;
    ResultListAdapter resultAdapter;
    SavedListAdapter savedList;
    AppEntry currentApp;
    volatile Script runningScript;
    Overlay overlay;
    Overlay.Panel panel;
    int currentState, defaultState;
    /** The list the selection is taken from: 0 the saved list, 1 the search results. */
    int currentTab;
    private int resultTypes;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new PackageContextWrapper(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        Config.load();
        try {
            RecentHistory.load();
        } catch (ClassCastException e) {
            // A saved list's folder can sit under the same hidden key as the history's count.
            AppLogger.error("The input history could not be read", e);
        }
        prefsName = getPackageName() + "_preferences";
        ListSaveDialog.deleteOldBackups();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        TargetProcess process = new TargetProcess(getPackageName(), Process.myPid());
        engine = new MemoryEngine(process);
        RegionList.load(process.regions);
        currentApp = new AppEntry(process.packageName, process.pid);
        savedList = new SavedListAdapter();
        resultAdapter = new ResultListAdapter();
        resultTable = new SlotTable();
        flagStyles = new FlagStyles();
        overlay = new Overlay(this);
        panel = overlay.panel;
        showTab(0);
        overlay.show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Startup.pendingState == 1) panel.show();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (scriptWriter != null) scriptWriter.notifySaved();
        overlay.remove();
        instance = null;
        context = null;
        super.onDestroy();
    }

    static int getMode() {
        return lastChoice;
    }

    /** The value types of the current results. */
    static int getResultTypes() {
        return instance.resultTypes;
    }

    static int getRegionMask() {
        return getResultTypes();
    }

    /** Called after a search was sent on a channel: takes over its results. */
    static void onSearchStarted(int types, byte ch) {
        final MainService s = instance;
        MemoryEngine.Results r = s.engine.results(ch);
        s.resultCount = r.count;
        s.resultTypes = s.engine.types(ch);
        s.activeId = r.count == 0 ? 0 : (ch & 0xff) + 1;
        s.busy = false;
        s.searchFinished = s.resultsReady = true;
        // A script's search comes from its own thread; the list belongs to the main thread.
        ThreadDispatcher.runOnMain(new Runnable() {
            @Override
            public void run() {
                s.resultAdapter.notifyDataSetChanged();
                s.showTab(1);
            }
        });
    }

    void setWriter(LuaScriptWriter w) {
        scriptWriter = w;
    }

    /** The service is told that the recorded script w is saved: recording ends. */
    void updateFile(LuaScriptWriter w) {
        if (w == scriptWriter) setWriter(null);
    }

    boolean isConnected() {
        return engine != null && engine.isAvailable();
    }

    boolean isProcessRunning() {
        return currentApp != null && isConnected();
    }

    void prepareSearch(byte ch) {
        busy = true;
        searchFinished = false;
    }

    void prepareGroupSearch() {
        prepareSearch((byte) 0);
    }

    void clearResults(byte ch) {
        engine.clear(ch);
        onSearchStarted(0, ch);
    }

    void cancel(byte ch) {
        clearResults(ch);
    }

    /** The selection of the list shown: the saved list's items, or the result rows' flags. */
    Object getSelection() {
        return currentTab == 0 ? savedList.items : resultAdapter.selected;
    }

    /** The saved list's items and their selection. */
    Object getListData() {
        return savedList.items;
    }

    /** Puts the address, type and value of each selected item of a list selection into table. */
    void collectSelection(Object selection, SlotTable table) {
        if (!(selection instanceof PackedItemList)) return;
        PackedItemList list = (PackedItemList) selection;
        PackedValue v = new PackedValue();
        for (int i = 0; i < list.size(); i++) {
            if (!list.isChecked(i)) continue;
            list.get(i, v);
            table.update(v.address, v.type, v.value);
        }
    }

    /** Drops the selected rows from the results. */
    void clearSelectedResults() {
        if (activeId == 0) return;
        boolean[] rows = resultAdapter.selected;
        byte ch = (byte) (activeId - 1);
        engine.remove(ch, Arrays.copyOfRange(rows, 1, rows.length));
        onSearchStarted(0, ch);
    }

    /** The saved list's entries, as ListSaveDialog writes them to a file. */
    SearchItem[] savedItems() {
        SearchItem[] items = new SearchItem[savedList.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (SearchItem) savedList.getItem(i);
        return items;
    }

    /** Puts the text on the clipboard under the label; from (callers pass null) is not used. */
    void copyText(Context from, String text, String label) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** Shows the saved list (0) or the search results (1) below the toolbar. */
    void showTab(int tab) {
        currentTab = tab;
        overlay.list.setAdapter(tab == 0 ? savedList : resultAdapter);
    }

    /** An imported list goes into the saved list, which is shown. */
    void prepareImport() {
        showTab(0);
    }

    /** Runs the Lua file on its own thread; runningScript is set while it runs. */
    void startScript(String path, int flags, String arg) {
        final Script script;
        try {
            script = new Script(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8), flags, arg);
        } catch (IOException e) {
            Tools.showError(e.getMessage());
            return;
        }
        runningScript = script;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    script.execute();
                } finally {
                    if (runningScript == script) runningScript = null;
                }
            }
        }).start();
    }

    void onDialogsDismissed() {
        overlay.restore();
    }

    /** Stand-in daemon's readiness for scripts: ready while the target is attached. */
    class Controller {
        boolean isReady() {
            return isConnected();
        }
    }

    /** Searches the dword value between two addresses as a new main search. */
    class RangeSearch {
        void start(long startAddress, long endAddress, int value) {
            engine.clear((byte) 0);
            engine.searchNumber((byte) 0, value, 0, MemoryEngine.EQUAL | 4, startAddress, endAddress, 0);
            onSearchStarted(4, (byte) 0);
        }
    }
}
