/*
 * Resolves to the Manager's uuid converted with String.valueOf, ignoring the fragment and
 * arguments.
 */
package rewards;

import com.jxzy.task.Manager;
import com.jxzy.task.ui.fragments.TaskMainFragment;

public class UuidAction implements StringAction {
    @Override
    public String resolve(TaskMainFragment fragment, String... args) {
        return String.valueOf(Manager.getInstance().getUuid());
    }
}
