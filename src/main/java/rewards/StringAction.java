/*
 * Contract for actions returning a string computed from the fragment and arguments.
 */
package rewards;

import com.jxzy.task.ui.fragments.TaskMainFragment;

public interface StringAction {
    String resolve(TaskMainFragment fragment, String... args);
}
