package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyImageView;

/**
 * Binding for a layout with a camera PreviewView and two EasyImageView children; all thirteen
 * children must be present or bind throws.
 */
public final class PublicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final EasyImageView firstEasyImage;

  @NonNull
  public final EasyImageView secondEasyImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final View dividerView;

  /**
   * Arguments are positional and several share a type, so swapping two ImageView arguments still
   * compiles but binds the wrong views.
   */
  public PublicBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull EasyImageView firstEasyImage, @NonNull EasyImageView secondEasyImage,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull ImageView sixthImage,
      @NonNull PreviewView previewView, @NonNull FrameLayout overlayFrame,
      @NonNull TextView captionView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstEasyImage = firstEasyImage;
    this.secondEasyImage = secondEasyImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.previewView = previewView;
    this.overlayFrame = overlayFrame;
    this.captionView = captionView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes, which need a parent to build
   * layout params, are not applied.
   */
  @NonNull
  public static PublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching afterwards lets bind
    // search children under that root rather than under parent.
    View root = inflater.inflate(2131492894, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow field order, not numeric id order, and stop at the first missing view; id
    // then names that view in the exception.
    missingId: {
      id = 2131296650;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296658;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131296661;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131296706;
      // The generic lookup casts at assignment, so a view under this id that is not an
      // EasyImageView throws ClassCastException instead of being reported missing.
      EasyImageView firstEasyImage = ViewBindings.findChildViewById(rootView, id);
      if (firstEasyImage == null) {
        break missingId;
      }

      id = 2131296707;
      EasyImageView secondEasyImage = ViewBindings.findChildViewById(rootView, id);
      if (secondEasyImage == null) {
        break missingId;
      }

      id = 2131296727;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131296748;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131296714;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131296719;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = 2131297544;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = 2131297819;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = 2131297886;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = 2131297968;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This cast runs only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PublicBinding((ConstraintLayout) rootView, contentLayout, firstImage, secondImage,
          firstEasyImage, secondEasyImage, thirdImage, fourthImage, fifthImage, sixthImage,
          previewView, overlayFrame, captionView, dividerView);
    }
    // A missing view surfaces as NullPointerException, so callers that want to handle it must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
