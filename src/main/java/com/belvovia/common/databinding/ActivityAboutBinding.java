/*
 * Typed access to the about screen: a title bar, a version label and an agreement label under a
 * LinearLayout root. inflate creates the views from the layout and passes the tree to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first id it
 * cannot find, so a finished binding never holds a missing view.
 */
package com.belvovia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.R;
import com.belvovia.common.ui.base.TopTitleBar;

/**
 * ViewBinding for activity_about.xml
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TopTitleBar titleBar;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView agreementText;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TopTitleBar titleBar, @NonNull TextView versionText, @NonNull TextView agreementText) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.versionText = versionText;
        this.agreementText = agreementText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is never attached during inflation, so the returned view is the layout root.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the error message names exactly the view that was
        // not found, e.g. version_text when only that one is absent.
        int id;
        id = R.id.title_bar;
        TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.version_text;
        TextView versionText = ViewBindings.findChildViewById(rootView, id);
        if (versionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.agreement_text;
        TextView agreementText = ViewBindings.findChildViewById(rootView, id);
        if (agreementText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This cast requires the layout root to be a LinearLayout, matching the type getRoot
        // returns.
        return new ActivityAboutBinding((LinearLayout) rootView, titleBar, versionText, agreementText);
    }
}
