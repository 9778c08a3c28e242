package android.fix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The app's ScrollView. With fast scroll its bar stays shown, and a drag along the right edge
 * moves the content in proportion, as the fast-scroll thumb of a list does.
 */
public class ScrollView extends android.widget.ScrollView {
    private boolean fastScroll;
    private boolean dragging;

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScroll = enabled;
        setVerticalScrollBarEnabled(true);
        setScrollbarFadingEnabled(!enabled);
    }

    /** True for a touch down in the strip at the right edge (24 dp) that holds the bar. */
    private boolean onBar(MotionEvent ev) {
        return fastScroll && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() >= getWidth() - 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onBar(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !onBar(ev) || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        int range = getChildAt(0).getHeight() - getHeight();
        scrollTo(0, Math.max(0, Math.min(range, (int) (range * ev.getY() / Math.max(1, getHeight())))));
        return true;
    }
}
