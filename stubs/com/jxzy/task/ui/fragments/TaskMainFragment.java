// Stand-in for the task/reward SDK (com.jxzy.task): the money-mode task tab and the calls the
// app's rewards actions make on it; gold is granted by the app's backend (api/task/addGold).
package com.jxzy.task.ui.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The task tab. The rewards actions leave the eCPM of the last rewarded ad in {@link #ecpm} and
 * post events for the task page through {@link #params} (e.g. ["AdReward", source]); the tab shows
 * the latest one.
 */
public class TaskMainFragment extends Fragment {
    private static final int REQUEST_PERMISSION = 0x7a5;

    /** eCPM of the last rewarded ad. */
    public float ecpm;

    /** The latest event for the task page. */
    public final Params params = new Params();

    private TextView eventView;

    public class Params {
        private List<String> value;

        /** Posts an event to the task page; call on the main thread. */
        public void set(List<String> value) {
            this.value = value;
            showEvent();
        }
    }

    /**
     * "1" when permission is granted; otherwise asks the user for it and answers "0" (the page
     * asks again later).
     */
    public String requestPermission(String permission) {
        Context context = getContext();
        if (context == null) {
            return "0";
        }
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return "1";
        }
        requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        return "0";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("任务中心");
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        eventView = new TextView(context);
        eventView.setTextColor(Color.DKGRAY);
        eventView.setGravity(Gravity.CENTER);
        root.addView(eventView);
        showEvent();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventView = null;
    }

    private void showEvent() {
        if (eventView != null) {
            eventView.setText(params.value == null ? "看视频领金币" : TextUtils.join(" ", params.value));
        }
    }
}
