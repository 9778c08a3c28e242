package android.ext;

/**
 * A toolbar item whose button's tag tells the dialogs that test for it that the click opens them
 * (rather than being a click inside them).
 */
public abstract class TaggedMarker extends ToolbarItem {
    public TaggedMarker(int titleId, int iconId) {
        super(titleId, iconId);
    }
}
