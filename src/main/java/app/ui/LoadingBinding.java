/*
 * Binds the loading sheet layout, whose root holds a frame, an image, a progress bar and two text
 * views. inflate builds the tree and calls bind, which fetches each child by ID in declaration
 * order and stops at the first one missing with a NullPointerException naming that ID. The
 * resulting binding only holds the views; it sets no text or visibility.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for bottom_sheet_loading.xml
 */
public final class LoadingBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final FrameLayout frame;
    @NonNull public final ImageView image;
    @NonNull public final ProgressBar progress;
    @NonNull public final TextView title;
    @NonNull public final TextView message;

    /**
     * Stores the six views as given; bind is the path that checks that none are null.
     */
    public LoadingBinding(@NonNull ConstraintLayout root,
                           @NonNull FrameLayout frame,
                           @NonNull ImageView image,
                           @NonNull ProgressBar progress,
                           @NonNull TextView title,
                           @NonNull TextView message) {
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.progress = progress;
        this.title = title;
        this.message = message;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated without attaching so the parent's layout params still apply; the explicit
        // addView needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.bottom_sheet_loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View root) {
        // Order matters for error reporting: if both frame and message are absent, only the frame
        // ID appears in the exception.
        FrameLayout frame = ViewBindings.findChildViewById(root, R.id.frame);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.frame));
        }
        ImageView image = ViewBindings.findChildViewById(root, R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.image));
        }
        // Typed ProgressBar, so a view of another class under this ID fails the generic assignment
        // with ClassCastException.
        ProgressBar progress = ViewBindings.findChildViewById(root, R.id.progress);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.progress));
        }
        TextView title = ViewBindings.findChildViewById(root, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title));
        }
        TextView message = ViewBindings.findChildViewById(root, R.id.message);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.message));
        }

        // A root that is not a ConstraintLayout passes all five checks and then fails on this
        // cast.
        return new LoadingBinding((ConstraintLayout) root, frame, image, progress, title, message);
    }
}
