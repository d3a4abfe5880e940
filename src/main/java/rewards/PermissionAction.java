/*
 * Forwards the first argument to the fragment's requestPermission and returns its answer, or "1"
 * when no argument is given.
 */
package rewards;

import com.jxzy.task.ui.fragments.TaskMainFragment;

public class PermissionAction implements StringAction {
    @Override
    public String resolve(TaskMainFragment fragment, String... args) {
        if (args != null && args.length > 0) {
            return fragment.requestPermission(args[0]);
        } else {
            return "1";
        }
    }
}
