// Stand-in for androidx.databinding:viewbinding (not on Maven Central, where the build takes its libraries):
// the interface that every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
