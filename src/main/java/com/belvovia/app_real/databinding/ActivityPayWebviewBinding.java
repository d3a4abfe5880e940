/*
 * Binds the pay web view layout, whose root is itself the container view, so both fields refer to
 * one FrameLayout.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvovia.app_real.R;

/**
 * ViewBinding for activity_pay_webview.xml (the root is the container the WebView is added to)
 */
public final class ActivityPayWebviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivityPayWebviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pay_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayWebviewBinding bind(@NonNull View rootView) {
        // There is no child lookup: the root's own id must be container, or the exception names
        // that expected id.
        if (rootView.getId() != R.id.container) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.container));
        }
        // The cast needs the root to be a FrameLayout.
        FrameLayout container = (FrameLayout) rootView;
        // Root and container are the same object, so views added to container go straight into the
        // root.
        return new ActivityPayWebviewBinding(container, container);
    }
}
