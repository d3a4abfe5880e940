/*
 * Starts an activity from a data-only intent whose URI is built from the host package name,
 * ignoring arguments.
 */
package rewards;

import android.content.Intent;
import android.net.Uri;

import com.jxzy.task.ui.fragments.TaskMainFragment;

public class OpenSettingsAction implements VoidAction {
    @Override
    public void perform(final TaskMainFragment fragment, String... args) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(String.format("activity://%s/change?change=false", fragment.getActivity().getPackageName()));
        intent.setData(uri);
        fragment.getActivity().startActivity(intent);
    }
}
