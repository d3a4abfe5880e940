/*
 * Binds the input layout's root and eleven child views to typed fields. inflate builds the tree
 * under optional parent params and then calls bind, which looks up each child by ID in a fixed
 * order and throws a NullPointerException naming the first ID not found. Several fields are stored
 * under names that differ from their view IDs, so the ID each one comes from is recorded at the
 * field. The constructor takes the views in the same order bind passes them and only stores them.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText input;

    /**
     * Filled from R.id.clearButton.
     */
    @NonNull
    public final ImageView resultImage;

    /**
     * Filled from R.id.icon1.
     */
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    /**
     * Typed as plain View, so any view kind under this ID binds.
     */
    @NonNull
    public final View divider;

    /**
     * Filled from R.id.label1.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Filled from R.id.label2.
     */
    @NonNull
    public final TextView continueButton;

    /**
     * Filled from R.id.label3.
     */
    @NonNull
    public final TextView copyButton;

    /**
     * Also a plain View, like divider.
     */
    @NonNull
    public final View divider2;

    /**
     * Argument order must match the call in bind; many arguments share a type, so a swap would
     * still compile but store the wrong view.
     */
    public InputBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
            @NonNull ImageView resultImage, @NonNull ImageView backButton,
            @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
            @NonNull View divider, @NonNull TextView titleText,
            @NonNull TextView continueButton, @NonNull TextView copyButton,
            @NonNull View divider2) {
        this.rootView = rootView;
        this.input = input;
        this.resultImage = resultImage;
        this.backButton = backButton;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.divider = divider;
        this.titleText = titleText;
        this.continueButton = continueButton;
        this.copyButton = copyButton;
        this.divider2 = divider2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the parent only lends layout params,
        // and a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputBinding bind(@NonNull View rootView) {
        // Checks run one view at a time in field order; for example, with icon2 and label3 both
        // absent, the message names icon2 and label3 is never looked up.
        EditText input = ViewBindings.findChildViewById(rootView, R.id.input);

        // getResourceName puts the full resource name in the message rather than the integer ID.
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.input)));
        }

        ImageView resultImage = ViewBindings.findChildViewById(rootView, R.id.clearButton);

        if (resultImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.clearButton)));
        }

        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.icon1);

        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.icon1)));
        }

        ImageView icon2 = ViewBindings.findChildViewById(rootView, R.id.icon2);

        if (icon2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.icon2)));
        }

        ImageView icon3 = ViewBindings.findChildViewById(rootView, R.id.icon3);

        if (icon3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.icon3)));
        }

        ImageView icon4 = ViewBindings.findChildViewById(rootView, R.id.icon4);

        if (icon4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.icon4)));
        }

        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.divider)));
        }

        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.label1);

        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.label1)));
        }

        TextView continueButton = ViewBindings.findChildViewById(rootView, R.id.label2);

        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.label2)));
        }

        TextView copyButton = ViewBindings.findChildViewById(rootView, R.id.label3);

        if (copyButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.label3)));
        }

        View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);

        if (divider2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.divider2)));
        }

        // The root must be a LinearLayout; another root type throws ClassCastException only after
        // all eleven lookups pass.
        return new InputBinding((LinearLayout) rootView, input, resultImage, backButton, icon2, icon3, icon4, divider, titleText, continueButton, copyButton, divider2
                );
    }
}
