/*
 * Keeps ActionMenuItems in one list sorted by their order value, and that list's index is what
 * size and getItem expose. An add inserts each new item after every item whose order is equal or
 * lower, so items of equal order keep the sequence they were added in. Removal, group changes and
 * lookups walk the same list. Submenus, intent options and shortcuts are not supported: those
 * calls return null, 0 or false. performIdentifierAction finds an item by id and runs it only
 * while it is enabled.
 */
package android.keys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

/** A stand-alone menu for a floating action mode: a list of {@link ActionMenuItem}s kept by order. */
public class ActionMenu implements Menu {
	/**
	 * Resolves title resource ids and goes to each item, which uses it for texts, drawables and
	 * starting activities.
	 */
	private final Context context;
	private final ArrayList<ActionMenuItem> items = new ArrayList<ActionMenuItem>();

	public ActionMenu(Context context) {
		this.context = context;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		ActionMenuItem item = new ActionMenuItem(context, groupId, itemId, order, title);
		// Scans back from the end past larger orders: with orders [0, 2, 2, 5] and a new 2, i
		// starts at 4, steps back past the 5 and stops at 3, giving [0, 2, 2, new 2, 5].
		int i = items.size();
		while (i > 0 && items.get(i - 1).getOrder() > order) i--;
		items.add(i, item);
		return item;
	}

	/**
	 * Group, id and order of 0 place the item after every item of order 0 or lower and before any
	 * higher order.
	 */
	@Override public MenuItem add(CharSequence title) { return add(0, 0, 0, title); }
	@Override public MenuItem add(int titleRes) { return add(0, 0, 0, titleRes); }
	/**
	 * The resource title is read into text here, at the time of the add.
	 */
	@Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return add(groupId, itemId, order, context.getText(titleRes)); }
	/**
	 * Every addSubMenu form returns null, so callers that want a submenu must handle that.
	 */
	@Override public SubMenu addSubMenu(CharSequence title) { return null; }
	@Override public SubMenu addSubMenu(int titleRes) { return null; }
	@Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return null; }
	@Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return null; }

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
			Intent intent, int flags, MenuItem[] outSpecificItems) {
		// Adds no items from intents and reports 0 added.
		return 0;
	}

	@Override
	public void removeItem(int id) {
		// Walking backwards means a removal shifts only entries already checked; every item with
		// this id goes, not just the first.
		for (int i = items.size() - 1; i >= 0; i--) if (items.get(i).getItemId() == id) items.remove(i);
	}

	@Override
	public void removeGroup(int groupId) {
		for (int i = items.size() - 1; i >= 0; i--) if (items.get(i).getGroupId() == groupId) items.remove(i);
	}

	@Override public void clear() { items.clear(); }

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		// The exclusive flag is ignored; only each item's checkable flag is set.
		for (ActionMenuItem item : items) if (item.getGroupId() == group) item.setCheckable(checkable);
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		for (ActionMenuItem item : items) if (item.getGroupId() == group) item.setVisible(visible);
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		for (ActionMenuItem item : items) if (item.getGroupId() == group) item.setEnabled(enabled);
	}

	@Override
	public boolean hasVisibleItems() {
		for (ActionMenuItem item : items) if (item.isVisible()) return true;
		return false;
	}

	@Override
	public MenuItem findItem(int id) {
		// With duplicate ids, the first one in order wins.
		for (ActionMenuItem item : items) if (item.getItemId() == id) return item;
		return null;
	}

	@Override public int size() { return items.size(); }
	@Override public MenuItem getItem(int index) { return items.get(index); }
	@Override public void close() { }

	@Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return false; }
	@Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return false; }

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		// The cast holds because add stores only ActionMenuItems. The result is false for an
		// unknown id, a disabled item, or an item whose invoke finds nothing to do; flags are
		// ignored.
		ActionMenuItem item = (ActionMenuItem) findItem(id);
		return item != null && item.isEnabled() && item.invoke();
	}

	@Override public void setQwertyMode(boolean isQwerty) { }
}
