/*
 * Implements an ActionMode that shows its menu as a row of buttons in a full-width overlay window
 * at the top of the screen. The constructor builds the container and the window parameters but
 * does not attach anything: show and hide add and remove the container through Tools, guarded by
 * the shown flag. invalidate asks the callback to prepare the menu, then rebuilds one button per
 * item plus any custom view. Button clicks go back to the item and the callback, and finish runs
 * at most once, hiding the window before onDestroyActionMode.
 */
package android.ext;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.keys.ActionMenu;
import android.keys.ActionMenuItem;
import android.lang.IntKeyDecoder;
import android.os.Build;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jiusui.nb.HexXorMarkerDecoder;

import lasm.DecoderK;

import luaj.a.ShortTextMessages;
import luaj.a.StringCipher;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FloatActionMode extends ActionMode implements View.OnClickListener {

	/**
	 * Shared source for the log messages: each decoder call below takes its own slice of it, given
	 * by an offset, a length and a key.
	 */
	private static final short[] encodedShorts = { 1181, 1176, 1176, 1194,
			1173, 1177, 1163, 1244, 1178, 1181, 1173, 1168, 1177, 1176, 546,
			565, 573, 575, 550, 565, 518, 569, 565, 551, 624, 566, 561, 569,
			572, 565, 564, 2099, 2100, 2092, 2107, 2102, 2099, 2110, 2107,
			2094, 2111, 2652, 2651, 2627, 2644, 2649, 2652, 2641, 2644, 2625,
			2640 };

	private ActionMode.Callback callback;
	private CharSequence title = null;
	private CharSequence subtitle = null;
	private View customView = null;
	private LinearLayout container = null;
	private ActionMenu menu = null;
	private boolean shown = false;
	private boolean finished = false;
	/**
	 * Read when the field is initialised, before the constructor body runs, so MainService.context
	 * must already be set when an instance is created.
	 */
	private Context context = MainService.context;
	private LayoutParams layoutParams;

	public FloatActionMode(Callback callback) {
		this.menu = new ActionMenu(context);
		this.container = new android.fix.LinearLayout(context);
		this.container.setAlpha(1);
		Drawable background = container.getBackground();
		// OR-ing with Color.BLACK forces the alpha byte to 0xFF and keeps the existing RGB, so a
		// ColorDrawable of 0x80336699 becomes 0xFF336699, and any other background gives opaque
		// black.
		container.setBackgroundColor(Color.BLACK
				| (background instanceof ColorDrawable ? ((ColorDrawable) background)
						.getColor() : 0));
		this.layoutParams = new LayoutParams();
		// Window type and flags come from WindowUtil, so the overlay behaves like the app's other
		// floating windows.
		this.layoutParams.type = WindowUtil.getWindowType();
		this.layoutParams.width = LayoutParams.MATCH_PARENT;
		this.layoutParams.height = LayoutParams.WRAP_CONTENT;
		this.layoutParams.format = PixelFormat.TRANSPARENT;
		this.layoutParams.flags = WindowUtil.getWindowFlags();
		// Pinned to the top edge at y 0 and stretched across the full width.
		this.layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
		this.layoutParams.y = 0;
		this.layoutParams.alpha = 1;
		this.callback = callback;
	}

	public void show() {
		if (shown) {
			return;
		}
		try {
			// shown is only set once addView has returned, so a failed add is logged and a later
			// show tries again.
			Tools.addView(container, layoutParams);
			shown = true;
		} catch (Throwable t) {
			int key = 0x1ab242 ^ IntKeyDecoder.decodeInt("\u06e3\u06e5\u06e0");
			AppLogger.error(
					DecoderK.decodeShorts(
							encodedShorts,
							0x1aba86 ^ IntKeyDecoder.decodeInt("\u06e4\u06e5\u06e7"),
							0x1ac1ea ^ IntKeyDecoder.decodeInt("\u06e6\u06e4\u06e2"),
							key),
					t);
		}
	}

	public void hide() {
		if (!shown) {
			return;
		}
		try {
			Tools.removeView(container);
		} catch (Throwable t) {
			int key = 0x1ab856 ^ IntKeyDecoder.decodeInt("\u06e4\u06e1\u06e3");
			AppLogger.error(
					ShortTextMessages.decodeShorts(
							encodedShorts,
							0x1ab9c8 ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06e1"),
							0x1abe31 ^ IntKeyDecoder.decodeInt("\u06e5\u06e4\u06df"),
							key),
					t);
		}
		// Cleared even when removeView threw, so the next show adds the container again.
		shown = false;
	}

	@Override
	public void finish() {
		if (!finished) {
			// Set before hide and the callback, so a finish called again from inside
			// onDestroyActionMode does nothing.
			finished = true;
			hide();
			callback.onDestroyActionMode(this);
		}
	}

	@Override
	public View getCustomView() {
		return customView;
	}

	@Override
	public Menu getMenu() {
		return menu;
	}

	@Override
	public MenuInflater getMenuInflater() {
		// A new inflater is made on each call from the service context.
		return new MenuInflater(context);
	}

	@Override
	public CharSequence getSubtitle() {
		return subtitle;
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void invalidate() {
		try {
			// If preparing throws, the catch block still rebuilds the buttons from whatever the
			// menu holds and logs, then rethrows the same Throwable.
			callback.onPrepareActionMode(this, menu);
		} catch (Throwable t) {
			container.removeAllViews();
			int size = menu.size();
			for (int i = 0; i < size; i++) {
				MenuItem item = menu.getItem(i);
				Button button = new android.fix.Button(context);
				button.setAlpha(1);
				// Kept non-focusable so the buttons don't take focus.
				button.setFocusable(false);
				Drawable drawable = item.getIcon();
				// Icons are set at size 32; text is used only when the item has no icon.
				Tools.setButtonIcon(button, drawable, 32);
				if (drawable == null) {
					button.setText(item.getTitle());
				}
				// The tag carries the item so onClick can find it without a lookup.
				button.setTag(item);
				button.setOnClickListener(this);
				container.addView(button);
			}
			// The custom view, when set, always comes after the menu buttons.
			if (customView != null) {
				container.addView(customView);
			}
			container.invalidate();
			int key = 0x1ab87d ^ IntKeyDecoder.decodeInt("\u06e2\u06df\u06e5");
			AppLogger.verbose(
					StringCipher.decodeShorts(
							encodedShorts,
							0xdc89 ^ IntKeyDecoder.decodeInt("\u06e5\u06e5"),
							0x1aaba8 ^ IntKeyDecoder.decodeInt("\u06e0\u06e6\u06e8"),
							key));
			throw t;
		}
		container.removeAllViews();
		int size = menu.size();
		for (int i = 0; i < size; i++) {
			MenuItem item = menu.getItem(i);
			Button button = new android.fix.Button(context);
			button.setAlpha(1);
			button.setFocusable(false);
			Drawable drawable = item.getIcon();
			Tools.setButtonIcon(button, drawable, 32);
			if (drawable == null) {
				button.setText(item.getTitle());
			}
			button.setTag(item);
			button.setOnClickListener(this);
			container.addView(button);
		}
		if (customView != null) {
			container.addView(customView);
		}
		container.invalidate();
		int key = 0x1ab638 ^ IntKeyDecoder.decodeInt("\u06e5\u06e6\u06e3");
		AppLogger.verbose(
				HexXorMarkerDecoder.decodeShorts(
						encodedShorts,
						0x1ac220 ^ IntKeyDecoder.decodeInt("\u06e6\u06e7\u06e0"),
						0x1ac901 ^ IntKeyDecoder.decodeInt("\u06e8\u06e1\u06e4"),
						key));
	}

	@Override
	public void onClick(View view) {
		MenuItem item = (MenuItem) view.getTag();
		// An ActionMenuItem runs its own action first, and the callback is told about the click
		// either way.
		if (item instanceof ActionMenuItem) {
			((ActionMenuItem) item).invoke();
		}
		callback.onActionItemClicked(this, item);
	}

	@Override
	public void setCustomView(View view) {
		customView = view;
		// Rebuilding means onPrepareActionMode is called again with the new view in place.
		invalidate();
	}

	@Override
	public void setSubtitle(int id) {
		// Resolved through StringResolver when set; the container does not show it, only
		// getSubtitle returns it.
		subtitle = StringResolver.getText(id);
	}

	@Override
	public void setSubtitle(CharSequence sequence) {
		subtitle = sequence;
	}

	@Override
	public void setTitle(int id) {
		title = StringResolver.getText(id);
	}

	@Override
	public void setTitle(CharSequence sequence) {
		title = sequence;
	}
}
