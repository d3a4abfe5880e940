package scroll;

import android.view.View;

/** Decides whether a target view can still scroll its content up or down. */
public interface ScrollBoundary {
    /** True when target can still scroll toward the top of its content. */
    boolean canScrollUp(View target);

    /** True when target can still scroll toward the end of its content. */
    boolean canScrollDown(View target);
}
