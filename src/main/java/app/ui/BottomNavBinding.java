/*
 * Binds the bottom navigation layout to typed fields: inflate creates the view tree, then bind
 * looks up the navigation view by ID and builds the binding, failing fast if it is absent. The
 * inflated root itself serves as both the root and the container field.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * ViewBinding for bottom_nav.xml
 */
public final class BottomNavBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ConstraintLayout bottomNavContainer;
    @NonNull public final BottomNavigationView bottomNav;

    public BottomNavBinding(@NonNull ConstraintLayout root,
                             @NonNull ConstraintLayout bottomNavContainer,
                             @NonNull BottomNavigationView bottomNav) {
        this.root = root;
        this.bottomNavContainer = bottomNavContainer;
        this.bottomNav = bottomNav;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BottomNavBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout; any other view type fails here with a
        // ClassCastException, and the same object is reused as bottomNavContainer.
        ConstraintLayout container = (ConstraintLayout) rootView;
        BottomNavigationView nav = ViewBindings.findChildViewById(rootView, R.id.bottomNav);
        if (nav == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.bottomNav));
        }
        return new BottomNavBinding((ConstraintLayout) rootView, container, nav);
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params;
        // attaching is done explicitly below, and a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
