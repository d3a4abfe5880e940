/*
 * Gives typed access to the camera screen's thirteen views plus its root: inflate creates the
 * layout detached and passes the root to bind, which finds every view by id and stops at the first
 * absent one. The fields are final and all are required, so a layout lacking any of them fails at
 * bind time rather than on first use.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvovia.app_real.R;
import com.belvovia.app_real.utils.CameraTitleBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_real_camera.xml: preview, title bar, page tabs, multi-page thumbnail, ID-card guide and the buttons.
 */
public final class ActivityRealCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each lookup result is cast to its field's type, so the layout must use these view classes,
   * such as CameraTitleBar and PreviewView here.
   */
  @NonNull
  public final CameraTitleBar titleBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final PreviewView ivCamera;

  @NonNull
  public final ImageView ivMorePhoto;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final ConstraintLayout clMorePhotoContainer;

  @NonNull
  public final ConstraintLayout clIdCard;

  @NonNull
  public final ImageView ivIdCardFront;

  @NonNull
  public final ImageView ivIdCardReverse;

  @NonNull
  public final TextView tvIdCardDesc;

  @NonNull
  public final TextView ivCameraBtn;

  @NonNull
  public final TextView ivReversalBtn;

  @NonNull
  public final ConstraintLayout clPhoto;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityRealCameraBinding(@NonNull ConstraintLayout rootView, @NonNull CameraTitleBar titleBar, @NonNull TabLayout tabLayout, @NonNull PreviewView ivCamera, @NonNull ImageView ivMorePhoto, @NonNull TextView tvPhotoCount, @NonNull ConstraintLayout clMorePhotoContainer, @NonNull ConstraintLayout clIdCard, @NonNull ImageView ivIdCardFront, @NonNull ImageView ivIdCardReverse, @NonNull TextView tvIdCardDesc, @NonNull TextView ivCameraBtn, @NonNull TextView ivReversalBtn, @NonNull ConstraintLayout clPhoto) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.ivCamera = ivCamera;
    this.ivMorePhoto = ivMorePhoto;
    this.tvPhotoCount = tvPhotoCount;
    this.clMorePhotoContainer = clMorePhotoContainer;
    this.clIdCard = clIdCard;
    this.ivIdCardFront = ivIdCardFront;
    this.ivIdCardReverse = ivIdCardReverse;
    this.tvIdCardDesc = tvIdCardDesc;
    this.ivCameraBtn = ivCameraBtn;
    this.ivReversalBtn = ivReversalBtn;
    this.clPhoto = clPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the root is added to parent
    // afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_real_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view by id; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityRealCameraBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the field order shown; id is set before each one, so when a break leaves the
    // block it holds the first missing id.
    missingId: {
      id = R.id.title_bar;
      CameraTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The preview view is found like any other view; nothing here starts the camera.
      id = R.id.iv_camera;
      PreviewView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_more_photo;
      ImageView ivMorePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMorePhoto == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.cl_more_photo_container;
      ConstraintLayout clMorePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMorePhotoContainer == null) {
        break missingId;
      }

      id = R.id.cl_id_card;
      ConstraintLayout clIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clIdCard == null) {
        break missingId;
      }

      id = R.id.iv_id_card_front;
      ImageView ivIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardFront == null) {
        break missingId;
      }

      id = R.id.iv_id_card_reverse;
      ImageView ivIdCardReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardReverse == null) {
        break missingId;
      }

      id = R.id.tv_id_card_desc;
      TextView tvIdCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardDesc == null) {
        break missingId;
      }

      id = R.id.iv_camera_btn;
      TextView ivCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBtn == null) {
        break missingId;
      }

      id = R.id.iv_reversal_btn;
      TextView ivReversalBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReversalBtn == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirteen were found.
      id = R.id.cl_photo;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout.
      return new ActivityRealCameraBinding((ConstraintLayout) rootView, titleBar, tabLayout, ivCamera, ivMorePhoto, tvPhotoCount, clMorePhotoContainer, clIdCard, ivIdCardFront, ivIdCardReverse, tvIdCardDesc, ivCameraBtn, ivReversalBtn, clPhoto);
    }
    // Turns the numeric id into its resource name, for example one ending in id/tab_layout when
    // the tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than a null returned, so callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
