/*
 * Contract for actions run for their effects on the fragment, returning nothing.
 */
package rewards;

import com.jxzy.task.ui.fragments.TaskMainFragment;

public interface VoidAction {
    void perform(TaskMainFragment fragment, String... args);
}
