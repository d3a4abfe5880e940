/*
 * Holds typed references to the views of the debug ad switch layout. inflate builds the layout
 * detached, adds it to the parent only when asked, and hands the root to bind. bind looks up the
 * state label and the switch by id and fails fast with a NullPointerException naming the missing
 * resource. Callers use getRoot for the whole layout and the public fields for the two text views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.banxia.R;

/** Binding for res/layout/debug_ad_switch.xml. */
public final class DebugAdSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAdState;

    @NonNull
    public final TextView adSwitch;

    private DebugAdSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdState, @NonNull TextView adSwitch) {
        this.rootView = rootView;
        this.tvAdState = tvAdState;
        this.adSwitch = adSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugAdSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebugAdSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is honoured by addView after inflation rather than by inflate itself, so
        // bind always receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.debug_ad_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DebugAdSwitchBinding bind(@NonNull View rootView) {
        TextView tvAdState = ViewBindings.findChildViewById(rootView, R.id.tv_ad_state);
        // The message carries the full resource name of the id, which points straight at the
        // layout that lacks it.
        if (tvAdState == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tv_ad_state)));
        }
        TextView adSwitch = ViewBindings.findChildViewById(rootView, R.id.ad_switch);
        if (adSwitch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.ad_switch)));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new DebugAdSwitchBinding((LinearLayout) rootView, tvAdState, adSwitch);
    }
}
