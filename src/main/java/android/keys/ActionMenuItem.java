/*
 * Holds one menu item's state in plain fields; its setters store a value and return this so calls
 * can be chained. invoke gives the click listener the first chance, and if the listener does not
 * consume the click, starts a copy of the stored intent. Action views, action providers and
 * submenus are not kept: their setters return this without effect, and their getters give null or
 * false.
 */
package android.keys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/** A stand-alone menu item of an {@link ActionMenu}: it keeps what is set and runs its own action. */
public class ActionMenuItem implements MenuItem {
	/**
	 * Resolves title and icon resource ids and starts the item's intent.
	 */
	private final Context context;
	/**
	 * Fixed at construction; ActionMenu sorts items by order and matches them by id and group.
	 */
	private final int group, id, order;
	/**
	 * A null condensed title makes getTitleCondensed fall back to the full title.
	 */
	private CharSequence title, condensed;
	private Drawable icon;
	private Intent intent;
	/**
	 * Shortcut characters are only stored; ActionMenu's shortcut calls never consult them.
	 */
	private char numeric, alpha;
	/**
	 * Items start visible and enabled. The enabled flag is tested by
	 * ActionMenu.performIdentifierAction, not by invoke itself.
	 */
	private boolean checkable, checked, visible = true, enabled = true;
	private OnMenuItemClickListener listener;

	public ActionMenuItem(Context context, int group, int id, int order, CharSequence title) {
		this.context = context;
		this.group = group;
		this.id = id;
		this.order = order;
		this.title = title;
	}

	/** Runs the click listener, else starts the intent; true when one of them acted. */
	public boolean invoke() {
		// A listener that returns false does not stop the intent from being started.
		if (listener != null && listener.onMenuItemClick(this)) return true;
		if (intent == null) return false;
		// Copying the intent keeps the stored one free of the added flag; FLAG_ACTIVITY_NEW_TASK
		// lets a non-activity context start the activity.
		context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	@Override public int getItemId() { return id; }
	@Override public int getGroupId() { return group; }
	@Override public int getOrder() { return order; }
	@Override public MenuItem setTitle(CharSequence title) { this.title = title; return this; }
	/**
	 * The resource id is turned into text at once through the context.
	 */
	@Override public MenuItem setTitle(int title) { return setTitle(context.getText(title)); }
	@Override public CharSequence getTitle() { return title; }
	@Override public MenuItem setTitleCondensed(CharSequence title) { condensed = title; return this; }
	@Override public CharSequence getTitleCondensed() { return condensed != null ? condensed : title; }
	@Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
	/**
	 * An id of 0 clears the icon instead of looking up a drawable.
	 */
	@Override public MenuItem setIcon(int iconRes) { return setIcon(iconRes == 0 ? null : context.getDrawable(iconRes)); }
	@Override public Drawable getIcon() { return icon; }
	@Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
	@Override public Intent getIntent() { return intent; }
	/**
	 * Sets both shortcut characters in one call.
	 */
	@Override public MenuItem setShortcut(char numericChar, char alphaChar) { numeric = numericChar; alpha = alphaChar; return this; }
	@Override public MenuItem setNumericShortcut(char numericChar) { numeric = numericChar; return this; }
	@Override public char getNumericShortcut() { return numeric; }
	@Override public MenuItem setAlphabeticShortcut(char alphaChar) { alpha = alphaChar; return this; }
	@Override public char getAlphabeticShortcut() { return alpha; }
	@Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
	@Override public boolean isCheckable() { return checkable; }
	/**
	 * Checking is not limited to checkable items, and other items of the same group stay checked.
	 */
	@Override public MenuItem setChecked(boolean checked) { this.checked = checked; return this; }
	@Override public boolean isChecked() { return checked; }
	@Override public MenuItem setVisible(boolean visible) { this.visible = visible; return this; }
	@Override public boolean isVisible() { return visible; }
	@Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
	@Override public boolean isEnabled() { return enabled; }
	@Override public boolean hasSubMenu() { return false; }
	@Override public SubMenu getSubMenu() { return null; }
	@Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { this.listener = listener; return this; }
	@Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
	/**
	 * Show-as-action settings are dropped, since this menu has no bar to place items in.
	 */
	@Override public void setShowAsAction(int actionEnum) { }
	@Override public MenuItem setShowAsActionFlags(int actionEnum) { return this; }
	/**
	 * The view is not kept, so getActionView still returns null.
	 */
	@Override public MenuItem setActionView(View view) { return this; }
	@Override public MenuItem setActionView(int resId) { return this; }
	@Override public View getActionView() { return null; }
	@Override public MenuItem setActionProvider(ActionProvider actionProvider) { return this; }
	@Override public ActionProvider getActionProvider() { return null; }
	@Override public boolean expandActionView() { return false; }
	@Override public boolean collapseActionView() { return false; }
	@Override public boolean isActionViewExpanded() { return false; }
	@Override public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { return this; }
}
