/*
 * Typed access to the payment screen's views: a LinearLayout root holding a title bar and a frame
 * container. Both inflate overloads build the view tree from the layout resource and pass it to
 * bind. bind finds each child by id and stops at the first one that is absent, reporting its
 * resource name. A binding can therefore either create fresh views or wrap a tree that was
 * inflated elsewhere.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.app_real.R;
import com.belvovia.common.ui.base.TopTitleBar;

/**
 * ViewBinding for activity_real_payment.xml
 */
public final class ActivityRealPaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TopTitleBar titleBar;

    private ActivityRealPaymentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull TopTitleBar titleBar) {
        this.rootView = rootView;
        this.container = container;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false, so bind gets the layout's own root and
        // not parent, while parent still supplies the layout params. Attaching happens afterwards,
        // and it needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.activity_real_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealPaymentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.title_bar;
        TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This cast requires the layout's root to be a LinearLayout. The lookups above only search
        // the children of rootView, so the root itself is never matched by id.
        return new ActivityRealPaymentBinding((LinearLayout) rootView, container, titleBar);
    }
}
