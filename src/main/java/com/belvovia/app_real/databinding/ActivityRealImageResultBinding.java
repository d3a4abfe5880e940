/*
 * Typed handles to the result screen's seven views plus the root: inflate builds the layout
 * detached and bind finds every view by id, throwing with the first absent id's resource name.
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
 * Binding for activity_real_image_result.xml: title, result pages, page index and the action buttons.
 */
public final class ActivityRealImageResultBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view to show.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Shares the view_pager and tv_page_index ids with the multi-page review layout; each binding
   * looks them up only under its own root.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView ivGoHome;

  @NonNull
  public final TextView tvToCamera;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSeeBig;

  @NonNull
  public final TextView tvPageIndex;

  private ActivityRealImageResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager, @NonNull TextView ivGoHome, @NonNull TextView tvToCamera, @NonNull TextView tvSave, @NonNull TextView tvSeeBig, @NonNull TextView tvPageIndex) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.ivGoHome = ivGoHome;
    this.tvToCamera = tvToCamera;
    this.tvSave = tvSave;
    this.tvSeeBig = tvSeeBig;
    this.tvPageIndex = tvPageIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealImageResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; parent, required non-null when attachToParent is true, takes the root
    // only after inflation.
    View root = inflater.inflate(R.layout.activity_real_image_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view by id; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityRealImageResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks it up; a null result breaks out with id still naming that
    // view, so tv_title is checked first and tv_page_index last.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.iv_go_home;
      TextView ivGoHome = ViewBindings.findChildViewById(rootView, id);
      if (ivGoHome == null) {
        break missingId;
      }

      id = R.id.tv_to_camera;
      TextView tvToCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvToCamera == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_see_big;
      TextView tvSeeBig = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeBig == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs a ConstraintLayout root.
      return new ActivityRealImageResultBinding((ConstraintLayout) rootView, tvTitle, viewPager, ivGoHome, tvToCamera, tvSave, tvSeeBig, tvPageIndex);
    }
    // For example, a layout without the save view yields a name ending in id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every field non-null, matching the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
