package android.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The target's memory regions. Statically, the registry of the regions the engine lists (load)
 * and of the region types with their short labels and colours (setItems). As a View, a list of
 * those regions: a click on one puts its start address into the EditText that is the view's tag.
 */
public class RegionList extends LinearLayout implements View.OnClickListener {
    private static MemoryRegion[] regions = new MemoryRegion[0];
    private static int[] itemFlags = new int[0];
    private static CharSequence[] itemLabels = new CharSequence[0];
    private static int[] itemColors = new int[0];

    public RegionList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    static void load(MemoryRegion[] list) {
        regions = list;
    }

    /** Region types (bits, several for the "other" item), their short labels and colours, by index. */
    static void setItems(int[] flags, CharSequence[] labels, int[] colors) {
        itemFlags = flags;
        itemLabels = labels;
        itemColors = colors;
    }

    private static int itemOf(int type) {
        for (int i = 0; i < itemFlags.length; i++) if ((itemFlags[i] & type) != 0) return i;
        return -1;
    }

    /** The region that holds the address, or null. */
    static MemoryRegion findByKey(long address) {
        for (MemoryRegion r : regions) if (address >= r.start && address < r.end) return r;
        return null;
    }

    /** The first region with these flags and label that is longer than offset, or null. */
    static MemoryRegion findByName(String flags, String label, long offset) {
        for (MemoryRegion r : regions) {
            if (r.describeFlags().equals(flags) && r.getFullLabel().equals(label) && offset < r.end - r.start) return r;
        }
        return null;
    }

    /** Short label of the type of the region that holds the address, "" outside the regions. */
    static CharSequence labelOf(long address) {
        MemoryRegion r = findByKey(address);
        int i = r == null ? -1 : itemOf(r.type);
        return i < 0 ? "" : itemLabels[i];
    }

    /** Bytes that the target's regions of item i's type hold. */
    static long getItemInfo(int i) {
        long size = 0;
        for (MemoryRegion r : regions) if ((r.type & itemFlags[i]) != 0) size += r.end - r.start;
        return size;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeAllViews();
        for (MemoryRegion r : regions) {
            TextView row = new TextView(getContext());
            int i = itemOf(r.type);
            row.setText(labelOf(r.start) + " " + Long.toHexString(r.start) + '-' + Long.toHexString(r.end) + ' ' + r.getFullLabel());
            if (i >= 0) row.setTextColor(itemColors[i]);
            row.setTag(r);
            row.setOnClickListener(this);
            addView(row);
        }
    }

    @Override
    public void onClick(View row) {
        if (getTag() instanceof android.widget.EditText) {
            android.widget.EditText field = (android.widget.EditText) getTag();
            field.getText().insert(Math.max(0, field.getSelectionStart()), "0x" + Long.toHexString(((MemoryRegion) row.getTag()).start));
        }
    }
}
