/*
 * Shows a rewarded ad and claims gold as soon as the reward fires. The reward callback passes the
 * source and ecpm straight to grantReward on the Manager's IO runner. grantReward posts AddGold,
 * stores the returned gold totals and then publishes ["allQuery", source] into the fragment's
 * params on the main runner. Separately, closing the ad opens the gold dialog.
 */
package rewards;

import com.jxzy.task.Manager;
import com.jxzy.task.api.models.AddGold;
import com.jxzy.task.api.models.AddGoldResult;
import com.jxzy.task.ui.activities.DialogActivity;
import com.jxzy.task.ui.dialogs.ShowGetGlobDialog;
import com.jxzy.task.ui.fragments.TaskMainFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ads.AdLoadListener;
import ads.AdLoader;
import ads.RewardAd;
import ads.RewardAdListener;

import network.ApiClient;

import store.TaskStore;

public class ShowAdAction implements VoidAction {
    @Override
    public void perform(final TaskMainFragment fragment, String... args) {
        if (args == null || args.length <= 0) {
            return;
        }
        // Only the first argument is used; empty or null args return without loading.
        showAd(args[0], fragment);
    }

    public void showAd(final String source, final TaskMainFragment fragment) {
        // The source is also saved in TaskStore, where GoldRewardAction reads it.
        TaskStore.saveSource(source, fragment.getContext());
        AdLoader loader = Manager.getInstance().getLoadAd();
        if (loader == null) {
            return;
        }

        // Requests ad type 14; errors from loading or showing are ignored.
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
                    public void onReward(final float ecpm) {
                        // The ecpm travels as an argument rather than through fragment.ecpm, so
                        // fragment state is not touched here.
                        Manager.getInstance().runIo(() -> grantReward(source, ecpm, fragment));
                    }

                    @Override
                    public void onClose() {
                        // Runs on every close, independent of the reward request started in
                        // onReward.
                        fragment.startActivity(DialogActivity.startIntent(fragment.getContext(), ShowGetGlobDialog.class));
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {

            }
        }, 14, null, fragment.getActivity());

    }

    private static void grantReward(final String source, float ecpm, final TaskMainFragment fragment) {
        AddGold addGold = new AddGold();
        addGold.appCode = Manager.getInstance().getAppCode();
        addGold.source = source;
        addGold.ecpm = ecpm;
        addGold.deviceId = Manager.getInstance().getDeviceId();
        addGold.isDouble = "0";
        addGold.setUserId(Manager.getInstance().getUuid());
        try {
            AddGoldResult result = ApiClient.service.addGold(addGold).execute().body();
            // A null body stores nothing and leaves params unchanged; an IOException is only
            // printed.
            if (result != null) {
                TaskStore.setGold(result.gold);
                TaskStore.setMyGold(result.myGold);
                List<String> params = new ArrayList<>();
                params.add("allQuery");
                params.add(source);
                // The list is built on the IO side and only handed to the fragment after switching
                // to the main runner.
                Manager.getInstance().runMain(() -> setParams(fragment, params));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void setParams(TaskMainFragment fragment, List<String> params) {
        fragment.params.set(params);
    }
}
