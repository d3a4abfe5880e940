/*
 * Binds the title bar layout: inflate builds the views, then bind resolves the back button
 * ImageView and the TopTitleBar by ID and wraps them with the ConstraintLayout root. Both lookups
 * happen before one shared null check.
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
 * ViewBinding for title_bar.xml
 */
public final class TitleBarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView backButton;
    @NonNull public final TopTitleBar titleBar;

    public TitleBarBinding(@NonNull ConstraintLayout root,
                            @NonNull ImageView backButton,
                            @NonNull TopTitleBar titleBar) {
        this.root = root;
        this.backButton = backButton;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View root) {
        ImageView backButton = ViewBindings.findChildViewById(root, R.id.backButton);
        TopTitleBar titleBar = ViewBindings.findChildViewById(root, R.id.titleBar);
        // The message names backButton whenever it is missing, even when titleBar is missing too;
        // titleBar is named only when backButton was found.
        if (backButton == null || titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(backButton == null ? R.id.backButton : R.id.titleBar));
        }
        // Non-ConstraintLayout roots fail here with a ClassCastException after both views are
        // found.
        return new TitleBarBinding((ConstraintLayout) root, backButton, titleBar);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent gives layout params only; attaching happens via addView, so a true
        // attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
