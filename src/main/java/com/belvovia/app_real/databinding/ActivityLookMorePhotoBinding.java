/*
 * Holds typed references to the review screen's views: inflate builds the layout and hands its
 * root to bind, which finds each view by id under the root and fails fast if one is absent.
 * LookMorePhotoActivity uses the one-argument inflate and sets the root as its content.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.belvovia.app_real.R;

/**
 * Binding for activity_look_more_photo.xml: the collected pages with back, clear and generate buttons.
 */
public final class ActivityLookMorePhotoBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot as the view to show.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView tvPageIndex;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvGenerate;

  private ActivityLookMorePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBack, @NonNull ViewPager2 viewPager, @NonNull TextView tvPageIndex, @NonNull TextView tvClear, @NonNull TextView tvGenerate) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.viewPager = viewPager;
    this.tvPageIndex = tvPageIndex;
    this.tvClear = tvClear;
    this.tvGenerate = tvGenerate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookMorePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookMorePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null, since it is used
    // directly.
    View root = inflater.inflate(R.layout.activity_look_more_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view by id; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityLookMorePhotoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first missing view; id is set before each lookup, so after a
    // break it holds that view's id.
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast needs the root to be a ConstraintLayout.
      return new ActivityLookMorePhotoBinding((ConstraintLayout) rootView, tvBack, viewPager, tvPageIndex, tvClear, tvGenerate);
    }
    // getResourceName gives the package-qualified name, for example one ending in id/tv_clear when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
