/*
 * Resolves to the Manager's device id converted with String.valueOf, ignoring the fragment and
 * arguments.
 */
package rewards;

import com.jxzy.task.Manager;
import com.jxzy.task.ui.fragments.TaskMainFragment;

public class DeviceIdAction implements StringAction {
    @Override
    public String resolve(TaskMainFragment fragment, String... args) {
        return String.valueOf(Manager.getInstance().getDeviceId());
    }
}
