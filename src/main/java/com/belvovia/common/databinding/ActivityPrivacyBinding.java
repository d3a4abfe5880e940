/*
 * Typed access to the privacy screen: a title bar above a frame container, in a LinearLayout root.
 * Either inflate overload produces the tree and passes it to bind. bind is the only route to the
 * private constructor; it resolves title_bar, then container, and stops at the first absent one
 * with its resource name.
 */
package com.belvovia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.R;
import com.belvovia.common.ui.base.TopTitleBar;

/**
 * ViewBinding for activity_privacy.xml
 */
public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TopTitleBar titleBar;

    @NonNull
    public final FrameLayout container;

    private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TopTitleBar titleBar, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so bind sees its own root. Adding it to parent
        // afterwards requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View rootView) {
        // title_bar is looked up first, so when both views are missing only title_bar is reported.
        int id;
        id = R.id.title_bar;
        TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The layout root must be a LinearLayout for this cast to succeed.
        return new ActivityPrivacyBinding((LinearLayout) rootView, titleBar, container);
    }
}
