package android.ext;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

/**
 * The search results: the engine's results of MainService's active channel, copied into
 * MainService's resultTable. Row i is flag i of {@link #selected}, the results' selection: rows 1
 * to n are the n results, and rows 0 and n + 1 are empty padding rows that are never selected.
 */
class ResultListAdapter extends BaseAdapter {
	boolean[] selected = new boolean[2];
	private MemoryEngine.Results loaded;

	/** Takes over new results (which clears the selection) before the rows are redrawn. */
	@Override
	public void notifyDataSetChanged() {
		MainService service = MainService.instance;
		SlotTable table = service.resultTable;
		MemoryEngine.Results results = service.activeId == 0 ? null : service.engine.results((byte) (service.activeId - 1));
		int count = results == null ? 0 : results.count;
		if (results != loaded || count != table.size()) {
			loaded = results;
			table.clear();
			for (int i = 0; i < count; i++) table.update(results.address[i], results.type[i], results.last[i]);
			selected = new boolean[table.size() + 2];
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = MainService.instance.resultTable.size();
		return count == 0 ? 0 : count + 2;
	}

	/** The result at the row, or null for a padding row. */
	@Override
	public PackedValue getItem(int position) {
		SlotTable table = MainService.instance.resultTable;
		if (position < 1 || position > table.size()) return null;
		PackedValue value = new PackedValue();
		value.address = table.address[position - 1];
		value.value = table.value[position - 1];
		value.type = table.type[position - 1];
		return value;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A result row is a check box that shows the result and selects it. */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		CheckBox row = view instanceof CheckBox ? (CheckBox) view : new CheckBox(parent.getContext());
		PackedValue value = getItem(position);
		row.setOnCheckedChangeListener(null);
		row.setVisibility(value == null ? View.INVISIBLE : View.VISIBLE);
		row.setChecked(position < selected.length && selected[position]);
		row.setText(value == null ? "" : PackedValue.formatHex(value.address, 4) + ' ' + value.toValueString() + ' ' + value.typeSuffix());
		row.setOnCheckedChangeListener((button, on) -> {
			if (position < selected.length) selected[position] = on;
		});
		return row;
	}
}
