/*
 * Typed access to the home fragment's scrolling content: a banner, five function tiles and a
 * buy-VIP tile, all TextViews under a ScrollView root. Both inflate overloads delegate to bind.
 * bind checks the seven ids in field order and builds the binding only when every one resolves, so
 * a field is never null once an instance exists.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvovia.app_real.R;

/**
 * Binding for real_fragment_home.xml: the banner, the five function tiles and the buy-VIP tile.
 */
public final class RealFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every tile field, the banner included, is typed TextView. The view at each id must be a
   * TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView homeIvBanner;

  @NonNull
  public final TextView homeIvOne;

  @NonNull
  public final TextView homeIvTwo;

  @NonNull
  public final TextView homeIvThree;

  @NonNull
  public final TextView homeIvFour;

  @NonNull
  public final TextView homeIvFive;

  @NonNull
  public final TextView homeIvBuyVip;

  private RealFragmentHomeBinding(@NonNull ScrollView rootView, @NonNull TextView homeIvBanner, @NonNull TextView homeIvOne, @NonNull TextView homeIvTwo, @NonNull TextView homeIvThree, @NonNull TextView homeIvFour, @NonNull TextView homeIvFive, @NonNull TextView homeIvBuyVip) {
    this.rootView = rootView;
    this.homeIvBanner = homeIvBanner;
    this.homeIvOne = homeIvOne;
    this.homeIvTwo = homeIvTwo;
    this.homeIvThree = homeIvThree;
    this.homeIvFour = homeIvFour;
    this.homeIvFive = homeIvFive;
    this.homeIvBuyVip = homeIvBuyVip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RealFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding afterwards means bind always receives the ScrollView itself,
    // whether or not a parent is given.
    View root = inflater.inflate(R.layout.real_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view by id; the first one missing is named in the exception.
   */
  @NonNull
  public static RealFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order banner, one to five, then buy-VIP. If both home_iv_two and
    // home_iv_four are absent, the search stops at home_iv_two and only that name is reported.
    missingId: {
      id = R.id.home_iv_banner;
      TextView homeIvBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeIvBanner == null) {
        break missingId;
      }

      id = R.id.home_iv_one;
      TextView homeIvOne = ViewBindings.findChildViewById(rootView, id);
      if (homeIvOne == null) {
        break missingId;
      }

      id = R.id.home_iv_two;
      TextView homeIvTwo = ViewBindings.findChildViewById(rootView, id);
      if (homeIvTwo == null) {
        break missingId;
      }

      id = R.id.home_iv_three;
      TextView homeIvThree = ViewBindings.findChildViewById(rootView, id);
      if (homeIvThree == null) {
        break missingId;
      }

      id = R.id.home_iv_four;
      TextView homeIvFour = ViewBindings.findChildViewById(rootView, id);
      if (homeIvFour == null) {
        break missingId;
      }

      id = R.id.home_iv_five;
      TextView homeIvFive = ViewBindings.findChildViewById(rootView, id);
      if (homeIvFive == null) {
        break missingId;
      }

      id = R.id.home_iv_buy_vip;
      TextView homeIvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (homeIvBuyVip == null) {
        break missingId;
      }

      // This cast holds only while the layout's root element is a ScrollView; getRoot returns that
      // same instance.
      return new RealFragmentHomeBinding((ScrollView) rootView, homeIvBanner, homeIvOne, homeIvTwo, homeIvThree, homeIvFour, homeIvFive, homeIvBuyVip);
    }
    // This point is reached only through a break, with id still holding the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
