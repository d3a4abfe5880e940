/*
 * Typed access to the text result screen: back and title labels, an editable result field, and
 * copy and go-home labels under a ConstraintLayout root. Both inflate overloads build the tree and
 * hand it to bind. bind is the only caller of the private constructor, so every instance holds all
 * five views.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvovia.app_real.R;

/**
 * Binding for activity_real_text_result.xml: the recognised or translated text with copy and home buttons.
 */
public final class ActivityRealTextResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvGoHome;

  private ActivityRealTextResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBack, @NonNull TextView tvTitle, @NonNull EditText etResult, @NonNull TextView tvCopy, @NonNull TextView tvGoHome) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.etResult = etResult;
    this.tvCopy = tvCopy;
    this.tvGoHome = tvGoHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTextResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so the returned root is the layout's own view. Attaching
    // comes after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_real_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view by id; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityRealTextResultBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id of the
    // missing view. Reaching the return means all five were found, so the code after the block
    // runs only on failure.
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_result;
      EditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_go_home;
      TextView tvGoHome = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHome == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout, the type that getRoot
      // returns.
      return new ActivityRealTextResultBinding((ConstraintLayout) rootView, tvBack, tvTitle, etResult, tvCopy, tvGoHome);
    }
    // getResourceName turns the integer id into its package:type/name form, so a missing tv_copy
    // is reported by its full resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
