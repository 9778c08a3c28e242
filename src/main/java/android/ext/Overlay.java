package android.ext;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;

/**
 * The floating toolbar window that MainService shows: a handle that opens and closes the panel,
 * and the panel: one button per toolbar item, showing the item's icon and title, and below them
 * the saved list or the search results. Each button's tag is its item, and a click calls
 * item.onClick(button). DialogHelper hides the window while dialogs show and restores it
 * afterwards.
 */
class Overlay {
    final MainService service;
    final LinearLayout root;
    final LinearLayout buttons;
    /** Shows the saved list or the search results (MainService.showTab), whose rows select. */
    final ListView list;
    final Panel panel = new Panel();
    private final View panelView;

    Overlay(final MainService service) {
        this.service = service;
        root = new LinearLayout(service);
        root.setOrientation(LinearLayout.VERTICAL);
        Button handle = new Button(service);
        handle.setText(R.string.overlay_handle);
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (service.currentState == service.defaultState) panel.show();
                else panel.hide();
            }
        });
        root.addView(handle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout panelLayout = new LinearLayout(service);
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        buttons = new LinearLayout(service);
        HorizontalScrollView scroll = new HorizontalScrollView(service);
        scroll.addView(buttons);
        panelLayout.addView(scroll);
        LinearLayout tabs = new LinearLayout(service);
        tabs.addView(tabButton(R.string.overlay_saved, 0));
        tabs.addView(tabButton(R.string.overlay_results, 1));
        panelLayout.addView(tabs);
        list = new ListView(service);
        panelLayout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (240 * service.getResources().getDisplayMetrics().density)));
        panelView = panelLayout;
        root.addView(panelLayout);
        ToolbarItem[] items = {
            new SearchDialog(), new AddressRangeDialog(), new ScriptDialog(),
            new Opener(R.string.overlay_range, R.drawable.ok_static, Opener.RANGE),
            new Opener(R.string.overlay_offset, R.drawable.edit_static, Opener.OFFSET),
            new Opener(R.string.overlay_calculator, R.drawable.edit_static, Opener.CALCULATOR),
            new ItemExportDialog(), new BatchActionButton(service), new Opener(R.string.C1, R.drawable.edit_static, Opener.EDIT),
            new SelectionButton(service),
            new Opener(R.string.overlay_save_list, R.drawable.ok_static, Opener.SAVE),
            new Opener(R.string.overlay_load_list, R.drawable.ok_static, Opener.LOAD),
            new LuaScriptRunner(), new Opener(R.string.overlay_record, R.drawable.script_static, Opener.RECORD),
        };
        for (ToolbarItem item : items) {
            Button b = new Button(service);
            b.setText(item.titleId);
            b.setCompoundDrawablesWithIntrinsicBounds(0, item.iconId, 0, 0);
            b.setTag(item);
            b.setOnClickListener(item);
            buttons.addView(b);
        }
        panelView.setVisibility(View.GONE);
    }

    private Button tabButton(int titleId, final int tab) {
        Button b = new Button(service);
        b.setText(titleId);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                service.showTab(tab);
            }
        });
        return b;
    }

    /** Adds the window at the top left corner, with the window type and flags WindowUtil chooses. */
    void show() {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowUtil.getWindowType(), WindowUtil.getWindowFlags(),
                PixelFormat.TRANSLUCENT);
        p.gravity = Gravity.TOP | Gravity.LEFT;
        Tools.addView(root, p);
    }

    void remove() {
        Tools.removeView(root);
    }

    void hide() {
        root.setVisibility(View.GONE);
    }

    void hideSecondary() {
        panelView.setVisibility(View.GONE);
    }

    void restore() {
        root.setVisibility(View.VISIBLE);
        panelView.setVisibility(service.currentState != service.defaultState ? View.VISIBLE : View.GONE);
    }

    /** The panel of toolbar buttons; open is MainService.currentState 1, closed its defaultState. */
    class Panel {
        void show() {
            service.currentState = 1;
            panelView.setVisibility(View.VISIBLE);
        }

        void hide() {
            service.currentState = service.defaultState;
            panelView.setVisibility(View.GONE);
        }
    }

    /** The range dialog's one instance, which keeps its fields from one opening to the next. */
    private final MemoryRangeDialog rangeDialog = new MemoryRangeDialog();

    /**
     * Button of a dialog that is not a toolbar item itself: a click hands on to a new instance's
     * onClick (the range dialog's one instance), which builds the dialog because the button's tag
     * is this marker.
     */
    class Opener extends TaggedMarker {
        static final int RANGE = 0, OFFSET = 1, CALCULATOR = 2, EDIT = 3, SAVE = 4, LOAD = 5, RECORD = 6;
        final int kind;

        Opener(int titleId, int iconId, int kind) {
            super(titleId, iconId);
            this.kind = kind;
        }

        @Override
        public void onClick(View v) {
            switch (kind) {
                case RANGE:
                    rangeDialog.onClick(v);
                    break;
                case OFFSET:
                    new QuantityDialog(null).onClick(v);
                    break;
                case CALCULATOR:
                    new InputDialog().onClick(v);
                    break;
                case EDIT:
                    // The saved list's edit menu acts on the saved list, the other on the results.
                    new ActionMenuButton(service, service.currentTab == 0).onClick(v);
                    break;
                case SAVE:
                    new ListSaveDialog(service.currentApp, service.savedItems());
                    break;
                case LOAD:
                    new ListSaveDialog(service.currentApp, null);
                    break;
                default:
                    record();
            }
        }

        /** Starts recording a script into a new file of the work directory, or ends and saves it. */
        private void record() {
            if (service.scriptWriter != null) {
                service.scriptWriter.notifySaved();
                return;
            }
            try {
                service.setWriter(new LuaScriptWriter(new File(Tools.getBasePath(), "record-" + System.currentTimeMillis() + ".lua").getPath()));
            } catch (IOException e) {
                Tools.showError(e.getMessage());
            }
        }
    }
}
