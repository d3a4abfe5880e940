/*
 * Static helpers that first ask Android's canScrollVertically. When the view itself cannot move,
 * they walk down to the visible child under the touch point, translating the point into that
 * child's coordinates at each level.
 */
package scrollutils;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scroll checks for a view and, when a touch point is given, for the child under that point
 * (found depth first, topmost child first), so a list inside a container counts too.
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    /**
     * True when target, or the child under touch, can scroll toward the top of its content.
     * With allowed false, upward scrolling is not allowed and the answer is false.
     */
    public static boolean canScrollUp(View target, PointF touch, boolean allowed) {
        // allowed is checked first, so with false no view is asked at all.
        return allowed && canScroll(target, touch, -1);
    }

    /** True when target, or the child under touch, can scroll toward the end of its content. */
    public static boolean canScrollDown(View target, PointF touch) {
        return canScroll(target, touch, 1);
    }

    /** touch is in target's own coordinates; null checks target alone. */
    private static boolean canScroll(View target, PointF touch, int direction) {
        if (target == null) {
            return false;
        }
        if (target.canScrollVertically(direction)) {
            return true;
        }
        if (touch != null && target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) target;
            // Children are scanned from last to first, because later children draw on top and so
            // take the touch.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Converts into the child's coordinates: touch y 300, parent scrollY 100 and child
                // top 250 give y = 300 + 100 - 250 = 150.
                float x = touch.x + group.getScrollX() - child.getLeft();
                float y = touch.y + group.getScrollY() - child.getTop();
                if (x >= 0 && y >= 0 && x < child.getWidth() && y < child.getHeight()) {
                    // The first child hit decides the answer, even when it is false; the siblings
                    // beneath it are not tried.
                    return canScroll(child, new PointF(x, y), direction);
                }
            }
        }
        return false;
    }
}
