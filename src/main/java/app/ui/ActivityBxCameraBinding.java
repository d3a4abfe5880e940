/*
 * Inflates R.layout.activity_bx_camera and gathers its thirteen required children into one
 * immutable holder. inflate always inflates detached, attaches by hand when asked, and then calls
 * bind, which is also the entry point for a tree inflated elsewhere. bind looks up each view by id
 * under the root. Field names differ from the ids (shutterButton comes from
 * public_first_easy_image, bottomBar from public_overlay_frame), so the id-to-field mapping lives
 * only in bind. A missing view ends in a NullPointerException naming its resource.
 */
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
public final class ActivityBxCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout idCardGuideLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView passportGuide;

  @NonNull
  public final EasyImageView shutterButton;

  @NonNull
  public final EasyImageView secondEasyImage;

  @NonNull
  public final ImageView portraitGuide;

  @NonNull
  public final ImageView emblemGuide;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ImageView switchLensButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final View dividerView;

  /**
   * Arguments are positional and several share a type, so swapping two ImageView arguments still
   * compiles but binds the wrong views.
   */
  public ActivityBxCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout idCardGuideLayout,
      @NonNull ImageView backButton, @NonNull ImageView passportGuide,
      @NonNull EasyImageView shutterButton, @NonNull EasyImageView secondEasyImage,
      @NonNull ImageView portraitGuide, @NonNull ImageView emblemGuide,
      @NonNull ImageView galleryButton, @NonNull ImageView switchLensButton,
      @NonNull PreviewView previewView, @NonNull FrameLayout bottomBar,
      @NonNull TextView guideText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.idCardGuideLayout = idCardGuideLayout;
    this.backButton = backButton;
    this.passportGuide = passportGuide;
    this.shutterButton = shutterButton;
    this.secondEasyImage = secondEasyImage;
    this.portraitGuide = portraitGuide;
    this.emblemGuide = emblemGuide;
    this.galleryButton = galleryButton;
    this.switchLensButton = switchLensButton;
    this.previewView = previewView;
    this.bottomBar = bottomBar;
    this.guideText = guideText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the view passed to bind, never the parent the layout was attached to.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes, which need a parent to build
   * layout params, are not applied.
   */
  @NonNull
  public static ActivityBxCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching afterwards lets bind
    // search children under that root rather than under parent.
    View root = inflater.inflate(R.layout.activity_bx_camera, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBxCameraBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow field order, not numeric id order, and stop at the first missing view; id
    // then names that view in the exception.
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so an id placed on the root is never found.
      id = R.id.public_content_layout;
      ConstraintLayout idCardGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCardGuideLayout == null) {
        break missingId;
      }

      // Field names do not follow the ids: backButton comes from public_first_image and
      // passportGuide from public_second_image.
      id = R.id.public_first_image;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.public_second_image;
      ImageView passportGuide = ViewBindings.findChildViewById(rootView, id);
      if (passportGuide == null) {
        break missingId;
      }

      id = R.id.public_first_easy_image;
      // The generic lookup casts at assignment, so a view under this id that is not an
      // EasyImageView throws ClassCastException instead of being reported missing.
      EasyImageView shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.public_second_easy_image;
      EasyImageView secondEasyImage = ViewBindings.findChildViewById(rootView, id);
      if (secondEasyImage == null) {
        break missingId;
      }

      // portraitGuide and emblemGuide come from public_third_image and public_fourth_image. Both
      // are ImageView, so exchanging these ids in the layout still binds, with the two views
      // swapped.
      id = R.id.public_third_image;
      ImageView portraitGuide = ViewBindings.findChildViewById(rootView, id);
      if (portraitGuide == null) {
        break missingId;
      }

      id = R.id.public_fourth_image;
      ImageView emblemGuide = ViewBindings.findChildViewById(rootView, id);
      if (emblemGuide == null) {
        break missingId;
      }

      id = R.id.public_fifth_image;
      ImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      // public_fifth_image and public_sixth_image feed galleryButton and switchLensButton, in that
      // order.
      id = R.id.public_sixth_image;
      ImageView switchLensButton = ViewBindings.findChildViewById(rootView, id);
      if (switchLensButton == null) {
        break missingId;
      }

      // previewView comes from public_preview_view and must be a CameraX PreviewView.
      id = R.id.public_preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.public_overlay_frame;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.public_caption_view;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      // dividerView is typed as plain View, so a view of any class under public_divider_view
      // satisfies this lookup.
      id = R.id.public_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This cast runs only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityBxCameraBinding((ConstraintLayout) rootView, idCardGuideLayout,
          backButton, passportGuide, shutterButton, secondEasyImage, portraitGuide, emblemGuide,
          galleryButton, switchLensButton, previewView, bottomBar, guideText, dividerView);
    }
    // A missing view surfaces as NullPointerException, so callers that want to handle it must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
