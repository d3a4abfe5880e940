/*
 * Collects seven required views of an already inflated home layout, plus its ConstraintLayout
 * root, into one immutable holder. bind checks each id in turn and throws at once on the first
 * missing one, with no shared missing-id block, then casts the root and calls the constructor. The
 * ids are generic, so the mapping lives only here: R.id.view becomes bankCardTile and R.id.view4
 * becomes passportIcon.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ConstraintLayout root with seven required descendants. There is no inflate method,
 * so callers inflate the layout themselves and hand the root to bind.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout idCardTile;

    @NonNull
    public final ImageView bankCardTile;

    @NonNull
    public final ImageView idCardIcon;

    @NonNull
    public final ImageView businessLicenseTile;

    @NonNull
    public final ImageView passportIcon;

    @NonNull
    public final ConstraintLayout passportTile;

    @NonNull
    public final TextView titleText;

    public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
                         @NonNull ConstraintLayout idCardTile, @NonNull ImageView bankCardTile,
                         @NonNull ImageView idCardIcon, @NonNull ImageView businessLicenseTile,
                         @NonNull ImageView passportIcon, @NonNull ConstraintLayout passportTile,
                         @NonNull TextView titleText) {
        this.rootView = rootView;
        this.idCardTile = idCardTile;
        this.bankCardTile = bankCardTile;
        this.idCardIcon = idCardIcon;
        this.businessLicenseTile = businessLicenseTile;
        this.passportIcon = passportIcon;
        this.passportTile = passportTile;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the view handed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing view. The exception names only
        // that ID, and later views are never looked up.
        ConstraintLayout idCardTile = ViewBindings.findChildViewById(rootView, R.id.layout1);

        // findChildViewById looks only below the root, so a root that is not a ViewGroup finds
        // nothing and fails here, on layout1. Each branch builds its own message, and
        // getResourceName throws Resources.NotFoundException instead if the id is unknown to the
        // view's resources.
        if (idCardTile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.layout1)));
        }

        // R.id.view, view2, view3 and view4 all map to ImageView fields, so swapping any two of
        // these ids in the layout still binds, with the views exchanged.
        ImageView bankCardTile = ViewBindings.findChildViewById(rootView, R.id.view);

        if (bankCardTile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view)));
        }

        ImageView idCardIcon = ViewBindings.findChildViewById(rootView, R.id.view2);

        if (idCardIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view2)));
        }

        ImageView businessLicenseTile = ViewBindings.findChildViewById(rootView, R.id.view3);

        if (businessLicenseTile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view3)));
        }

        ImageView passportIcon = ViewBindings.findChildViewById(rootView, R.id.view4);

        if (passportIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view4)));
        }

        // layout2 must be a ConstraintLayout. A view of another class under that id throws
        // ClassCastException at this assignment, not the missing-view exception.
        ConstraintLayout passportTile = ViewBindings.findChildViewById(rootView, R.id.layout2);

        if (passportTile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.layout2)));
        }

        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.text);

        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.text)));
        }

        // The cast runs last, so a root that is not a ConstraintLayout throws ClassCastException
        // only after all seven lookups succeeded.
        return new FragmentHomeBinding((ConstraintLayout) rootView, idCardTile, bankCardTile,
                idCardIcon, businessLicenseTile, passportIcon, passportTile, titleText);
    }
}
