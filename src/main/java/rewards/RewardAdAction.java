/*
 * Loads a RewardAdHelper ad with type 16 for the source in args[0]; empty args do nothing.
 */
package rewards;

import com.jxzy.task.ui.fragments.TaskMainFragment;

public class RewardAdAction implements VoidAction {
    @Override
    public void perform(TaskMainFragment fragment, String... args) {
        if (args != null && args.length > 0) {
            RewardAdHelper.loadRewardAd(args[0], 16, fragment);
        }
    }
}
