/*
 * Typed access to the message view of the plain toast layout. Both inflate overloads end in bind,
 * which resolves tv_message once and throws a NullPointerException carrying the resource name when
 * the view is missing. Callers set text through tvMessage and show the view from getRoot.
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

/** Binding for res/layout/toast_plain.xml. */
public final class ToastPlainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMessage;

    private ToastPlainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastPlainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastPlainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters; the attach flag is applied by the
        // addView below, so bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.toast_plain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastPlainBinding bind(@NonNull View rootView) {
        TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tv_message);
        // A missing view is reported here, at bind time, rather than at first use of the field.
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tv_message)));
        }
        // rootView has to be a LinearLayout, or this cast throws ClassCastException.
        return new ToastPlainBinding((LinearLayout) rootView, tvMessage);
    }
}
