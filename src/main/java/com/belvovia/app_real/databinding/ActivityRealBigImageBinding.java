/*
 * Holds the big-image screen's image and back views: inflate creates the layout detached and
 * passes its root to bind, which finds both views by id and throws, naming the first absent one,
 * if either is missing.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvovia.app_real.R;

/**
 * Binding for activity_real_big_image.xml: the large image and its back button.
 */
public final class ActivityRealBigImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView backView;

  private ActivityRealBigImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull TextView backView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.backView = backView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealBigImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attached during inflation; the parent, required non-null when attachToParent is true,
    // receives the root afterwards.
    View root = inflater.inflate(R.layout.activity_real_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view by id; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityRealBigImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that was not found,
    // image_view checked before back_view.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.back_view;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityRealBigImageBinding((ConstraintLayout) rootView, imageView, backView);
    }
    // The thrown message carries the resource name, such as one ending in id/back_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
