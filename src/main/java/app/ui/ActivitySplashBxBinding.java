/*
 * Inflates R.layout.activity_splash_bx and holds its five required children together with the
 * ConstraintLayout root. inflate passes the new root to bind, which resolves the ids in a fixed
 * order, breaks out at the first missing view, and reports that view by resource name. The ids are
 * generic, so the field names are the only guide: interface_first_frame, for example, becomes
 * payPageContainer.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ConstraintLayout root with five required children; an instance refers only to the
 * view tree passed to bind.
 */
public final class ActivitySplashBxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout payPageContainer;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final TextView progressText;

  public ActivitySplashBxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout payPageContainer, @NonNull FrameLayout adContainer,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout thirdFrame,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.payPageContainer = payPageContainer;
    this.adContainer = adContainer;
    this.progressBar = progressBar;
    this.thirdFrame = thirdFrame;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root given to bind, not any parent it was attached to.
    return rootView;
  }

  @NonNull
  public static ActivitySplashBxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the root gets no layout params from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root itself rather than the parent;
   * attaching is done afterwards by hand.
   */
  @NonNull
  public static ActivitySplashBxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_bx, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBxBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set and skips the constructor; lookup order
    // decides which missing view is reported.
    missingId: {
      id = R.id.interface_first_frame;
      FrameLayout payPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (payPageContainer == null) {
        break missingId;
      }

      // adContainer and thirdFrame are both FrameLayout, so exchanging their ids in the layout
      // still binds, with the containers swapped.
      id = R.id.interface_second_frame;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.interface_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.interface_third_frame;
      FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      // interface_title_view becomes progressText, the field name callers use.
      id = R.id.interface_title_view;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ActivitySplashBxBinding((ConstraintLayout) rootView, payPageContainer, adContainer,
          progressBar, thirdFrame, progressText);
    }
    // Throws Resources.NotFoundException instead if the id is unknown to these resources, so that
    // case never reaches the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
