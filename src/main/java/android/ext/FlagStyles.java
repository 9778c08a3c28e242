package android.ext;

import android.util.SparseIntArray;

/**
 * Reads the result list's flag-array selection: flag i is row i of the list, rows 1 to n are the
 * n entries of MainService's resultTable, and the first and last flags are padding.
 */
class FlagStyles {
	/** Counts the selected rows by value type into typeToCount and returns the OR of their types. */
	int computeFlags(boolean[] selected, SparseIntArray typeToCount) {
		SlotTable table = MainService.instance.resultTable;
		int types = 0;
		for (int i = 1; i < selected.length - 1 && i <= table.size(); i++) {
			if (selected[i]) {
				int type = table.type[i - 1];
				typeToCount.put(type, typeToCount.get(type) + 1);
				types |= type;
			}
		}
		return types;
	}

	/** The address of the entry at row position. */
	long positionToOffset(int position) {
		return MainService.instance.resultTable.address[position - 1];
	}
}
