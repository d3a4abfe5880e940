/*
 * Loads and shows a rewarded ad for a source. When the ad closes after granting its reward, it
 * publishes ["AdReward", source] into the fragment's params. The source is saved in TaskStore and
 * the ecpm on the fragment, where GoldRewardAction reads them. One static flag tracks the reward,
 * so every load shares it and each load resets it first.
 */
package rewards;

import com.jxzy.task.Manager;
import com.jxzy.task.ui.fragments.TaskMainFragment;

import java.util.ArrayList;
import java.util.List;

import ads.AdLoadListener;
import ads.AdLoader;
import ads.RewardAd;
import ads.RewardAdListener;

import store.TaskStore;

public class RewardAdHelper implements VoidAction {
    public static boolean isRewarded() {
        return rewarded;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setRewarded(boolean rewarded) {
        return RewardAdHelper.rewarded = rewarded;
    }

    // Set when the current ad grants its reward; checked when the ad is closed.
    public static boolean rewarded;

    public static void loadRewardAd(final String source, final int adType, final TaskMainFragment fragment) {
        // Cleared before any early return, so a skipped load never keeps an earlier ad's reward.
        rewarded = false;
        if (fragment.getContext() == null) {
            return;
        }
        // Saving happens before the loader check, so the source is stored even when no ad loads.
        TaskStore.saveSource(source, fragment.getContext());
        AdLoader loader = Manager.getInstance().getLoadAd();
        if (loader == null) {
            return;
        }
        loader.load(new AdLoadListener() {
            @Override
            public void onSuccess(RewardAd rewardAd) {
                rewardAd.show(null, new RewardAdListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onReward(float ecpm) {
                        fragment.ecpm = ecpm;
                        setRewarded(true);
                    }

                    @Override
                    public void onClose() {
                        // Closing without a reward leaves params unchanged.
                        if (isRewarded()) {
                            List<String> params = new ArrayList<>();
                            params.add("AdReward");
                            params.add(source);
                            fragment.params.set(params);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
            }
        }, adType, null, fragment.getActivity());
    }

    @Override
    public void perform(TaskMainFragment fragment, String... args) {
        // Uses ad type 19; RewardAdAction reaches the same method with 16.
        if (args != null && args.length > 0) {
            loadRewardAd(args[0], 19, fragment);
        }
    }
}
