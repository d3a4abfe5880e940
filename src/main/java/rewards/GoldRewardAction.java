/*
 * Claims gold for a rewarded ad on the Manager's IO runner. It posts an AddGold request built from
 * the Manager identity, the fragment's ecpm and the TaskStore source. It then saves the returned
 * gold totals and opens the gold dialog through the main runner.
 */
package rewards;

import com.jxzy.task.Manager;
import com.jxzy.task.api.models.AddGold;
import com.jxzy.task.api.models.AddGoldResult;
import com.jxzy.task.ui.activities.DialogActivity;
import com.jxzy.task.ui.dialogs.ShowGetGlobDialog;
import com.jxzy.task.ui.fragments.TaskMainFragment;

import java.io.IOException;

import network.ApiClient;

import store.TaskStore;

public class GoldRewardAction implements VoidAction {
    @Override
    public void perform(final TaskMainFragment fragment, String... args) {
        Manager.getInstance().runIo(() -> requestGold(fragment));
    }

    private static void requestGold(final TaskMainFragment fragment) {
        AddGold addGold = new AddGold();
        addGold.appCode = Manager.getInstance().getAppCode();
        // RewardAdHelper's reward callback writes this field.
        addGold.ecpm = fragment.ecpm;
        // Reads the source that loadRewardAd saved in TaskStore before loading the ad.
        addGold.source = TaskStore.getSource(fragment.getContext());
        addGold.deviceId = Manager.getInstance().getDeviceId();
        addGold.isDouble = "0";
        addGold.setUserId(Manager.getInstance().getUuid());
        try {
            AddGoldResult result = ApiClient.service.addGold(addGold).execute().body();
            // A null body saves nothing and shows no dialog; an IOException is only printed.
            if (result != null) {
                TaskStore.setGold(result.gold);
                TaskStore.setMyGold(result.myGold);
                Manager.getInstance().runMain(() -> showGoldDialog(fragment));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void showGoldDialog(TaskMainFragment fragment) {
        fragment.startActivity(DialogActivity.startIntent(fragment.getContext(), ShowGetGlobDialog.class));
    }
}
