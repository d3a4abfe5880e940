/*
 * Inflates R.layout.activity_recognize_id_card_result_bx and collects its six required children,
 * with the LinearLayout root, in one immutable holder. inflate always hands the new root to bind.
 * bind, which also works on a tree inflated elsewhere, looks up each child by id, stops at the
 * first missing one, and otherwise calls the constructor. Field names differ from the ids:
 * saveButton, for example, comes from private_fourth_image.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a LinearLayout root; divider is typed as plain View, so a view of any class under
 * that id satisfies its lookup.
 */
public final class ActivityRecognizeIdCardResultBxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView firstSideImage;

  @NonNull
  public final ImageView secondSideImage;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleView;

  public ActivityRecognizeIdCardResultBxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView firstSideImage,
      @NonNull ImageView secondSideImage, @NonNull ImageView saveButton, @NonNull View divider,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstSideImage = firstSideImage;
    this.secondSideImage = secondSideImage;
    this.saveButton = saveButton;
    this.divider = divider;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, which inflate keeps as the layout root rather than the
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityRecognizeIdCardResultBxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognizeIdCardResultBxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind requires; a non-null
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_recognize_id_card_result_bx, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecognizeIdCardResultBxBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.private_first_image;
      // The lookup is generic, so a view of another class under this id throws ClassCastException
      // at this assignment instead of returning null.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // firstSideImage and secondSideImage come from private_second_image and private_third_image.
      // Both are ImageView, so exchanging the ids in the layout still binds, with the sides
      // swapped.
      id = R.id.private_second_image;
      ImageView firstSideImage = ViewBindings.findChildViewById(rootView, id);
      if (firstSideImage == null) {
        break missingId;
      }

      id = R.id.private_third_image;
      ImageView secondSideImage = ViewBindings.findChildViewById(rootView, id);
      if (secondSideImage == null) {
        break missingId;
      }

      id = R.id.private_fourth_image;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so this id must sit on a descendant.
      id = R.id.private_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.private_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityRecognizeIdCardResultBxBinding((LinearLayout) rootView, backButton,
          firstSideImage, secondSideImage, saveButton, divider, titleView);
    }
    // Only the first missing id is reported; getResourceName throws Resources.NotFoundException if
    // the id has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with the resource name appended, so callers
    // that handle it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
