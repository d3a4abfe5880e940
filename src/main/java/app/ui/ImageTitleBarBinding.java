/*
 * Binds the image title bar layout: inflate builds the views, and bind resolves an ImageView and a
 * TopTitleBar by ID, then wraps them with the ConstraintLayout root. Both lookups run before the
 * single null check, so one failure message covers either missing view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.ui.base.TopTitleBar;

/**
 * ViewBinding for image_title_bar.xml
 */
public final class ImageTitleBarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView pushSwitch;

    @NonNull
    public final TopTitleBar titleBar;

    public ImageTitleBarBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView pushSwitch,
                                 @NonNull TopTitleBar titleBar) {
        this.layout = rootView;
        this.pushSwitch = pushSwitch;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return layout;
    }

    @NonNull
    public static ImageTitleBarBinding bind(@NonNull View root) {
        // The pushSwitch field is looked up by R.id.backButton, the same ID TitleBarBinding uses.
        ImageView pushSwitch = ViewBindings.findChildViewById(root, R.id.backButton);
        TopTitleBar titleBar = ViewBindings.findChildViewById(root, R.id.titleBar);

        // When both views are missing, only the backButton ID is named in the message, because
        // pushSwitch is tested first in the ternary.
        if (pushSwitch == null || titleBar == null) {
            String missingId = root.getResources().getResourceName(
                    pushSwitch == null ? R.id.backButton : R.id.titleBar);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Casting to ConstraintLayout means a root of another type throws ClassCastException after
        // the lookups succeed.
        return new ImageTitleBarBinding((ConstraintLayout) root, pushSwitch, titleBar);
    }

    @NonNull
    public static ImageTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Parent is passed only for layout params; the view is added by hand when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.image_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
