package android.ext;

import android.view.View;

/**
 * A button of the overlay toolbar: its title and icon. The overlay sets the button's tag to this
 * item and hands a click to onClick(button).
 */
public abstract class ToolbarItem implements View.OnClickListener {
    final int titleId;
    final int iconId;

    public ToolbarItem(int titleId, int iconId) {
        this.titleId = titleId;
        this.iconId = iconId;
    }
}
