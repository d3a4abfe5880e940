// Stand-in for androidx.databinding:viewbinding (not served by the registries reached here):
// the interface that every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
