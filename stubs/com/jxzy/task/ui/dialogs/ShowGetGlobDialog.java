// Stand-in for the task/reward SDK (com.jxzy.task): the money-mode task tab and the calls the
// app's rewards actions make on it; gold is granted by the app's backend (api/task/addGold).
package com.jxzy.task.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Tells the user that the gold of a rewarded ad was granted. */
public class ShowGetGlobDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("金币到账")
                .setMessage("看完视频的金币已发放到你的账户")
                .setPositiveButton("好的", null)
                .create();
    }
}
