package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ConstraintLayout root with seven required descendants. There is no inflate method,
 * so callers inflate the layout themselves and hand the root to bind.
 */
public final class PanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final ImageView view;

    @NonNull
    public final ImageView view2;

    @NonNull
    public final ImageView view3;

    @NonNull
    public final ImageView view4;

    @NonNull
    public final ConstraintLayout layout2;

    @NonNull
    public final TextView text;

    public PanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout1,
                         @NonNull ImageView view, @NonNull ImageView view2, @NonNull
                         ImageView view3, @NonNull ImageView view4,
                         @NonNull ConstraintLayout layout2, @NonNull TextView text) {
        this.rootView = rootView;
        this.layout1 = layout1;
        this.view = view;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.layout2 = layout2;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing view. The exception names only
        // that ID, and later views are never looked up.
        ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, R.id.layout1);

        if (layout1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.layout1)));
        }

        ImageView view = ViewBindings.findChildViewById(rootView, R.id.view);

        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view)));
        }

        ImageView view2 = ViewBindings.findChildViewById(rootView, R.id.view2);

        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view2)));
        }

        ImageView view3 = ViewBindings.findChildViewById(rootView, R.id.view3);

        if (view3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view3)));
        }

        ImageView view4 = ViewBindings.findChildViewById(rootView, R.id.view4);

        if (view4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view4)));
        }

        ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, R.id.layout2);

        if (layout2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.layout2)));
        }

        TextView text = ViewBindings.findChildViewById(rootView, R.id.text);

        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.text)));
        }

        // The cast runs last, so a root that is not a ConstraintLayout throws ClassCastException
        // only after all seven lookups succeeded.
        return new PanelBinding((ConstraintLayout) rootView, layout1, view, view2, view3, view4,
                layout2, text);
    }
}
