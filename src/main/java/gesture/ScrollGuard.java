/*
 * Answers scroll-boundary queries for a view. An optional delegate decides first; otherwise the
 * answer falls back to ScrollUtils with the recorded start point.
 */
package gesture;

import android.graphics.PointF;
import android.view.View;

import scroll.ScrollBoundary;

import scrollutils.ScrollUtils;

public class ScrollGuard implements ScrollBoundary {
    public PointF startPoint;
    public boolean allowed = true;
    public ScrollBoundary delegate;

    @Override
    public boolean canScrollUp(View target) {
        if (delegate != null) {
            return delegate.canScrollUp(target);
        }
        // allowed defaults to true and is passed only to the upward check.
        return ScrollUtils.canScrollUp(target, startPoint, allowed);
    }

    @Override
    public boolean canScrollDown(View target) {
        if (delegate != null) {
            return delegate.canScrollDown(target);
        }
        return ScrollUtils.canScrollDown(target, startPoint);
    }
}
