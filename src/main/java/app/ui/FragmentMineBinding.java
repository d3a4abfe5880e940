/*
 * Collects six required views of an already inflated layout, plus its NestedScrollView root, into
 * one immutable holder. bind looks them up by id in a fixed order, breaks out at the first missing
 * one, and turns its id into a NullPointerException message. The ids are generic, so field names
 * are the only guide to each view's role: import_first_image, for example, becomes logoImage.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated layout; every field is set once in the constructor and is never
 * null when built through bind.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout aboutRow;

  @NonNull
  public final LinearLayout privacyRow;

  @NonNull
  public final LinearLayout pushRow;

  @NonNull
  public final LinearLayout agreementRow;

  public FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull ImageView logoImage,
      @NonNull ImageView bannerImage, @NonNull LinearLayout aboutRow,
      @NonNull LinearLayout privacyRow, @NonNull LinearLayout pushRow,
      @NonNull LinearLayout agreementRow) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.bannerImage = bannerImage;
    this.aboutRow = aboutRow;
    this.privacyRow = privacyRow;
    this.pushRow = pushRow;
    this.agreementRow = agreementRow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The view handed to bind, cast to NestedScrollView.
    return rootView;
  }

  /**
   * There is no inflate here, so callers must pass a root that has already been inflated.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.import_first_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // logoImage and bannerImage are both ImageView, so exchanging their ids in the layout still
      // binds, with the images swapped.
      id = R.id.import_second_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The four rows map in order: import_first_layout to aboutRow, the second to privacyRow, the
      // third to pushRow and the fourth to agreementRow. All are LinearLayout, so a reordering of
      // these ids in the layout is not caught here.
      id = R.id.import_first_layout;
      LinearLayout aboutRow = ViewBindings.findChildViewById(rootView, id);
      if (aboutRow == null) {
        break missingId;
      }

      id = R.id.import_second_layout;
      LinearLayout privacyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      id = R.id.import_third_layout;
      LinearLayout pushRow = ViewBindings.findChildViewById(rootView, id);
      if (pushRow == null) {
        break missingId;
      }

      id = R.id.import_fourth_layout;
      LinearLayout agreementRow = ViewBindings.findChildViewById(rootView, id);
      if (agreementRow == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentMineBinding((NestedScrollView) rootView, logoImage, bannerImage, aboutRow,
          privacyRow, pushRow, agreementRow);
    }
    // id still holds the lookup that failed, so only the first missing view is named even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead when the id is unknown, so
    // callers may also see that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
