// Stand-in for the task/reward SDK (com.jxzy.task): the money-mode task tab and the calls the
// app's rewards actions make on it; gold is granted by the app's backend (api/task/addGold).
package com.jxzy.task.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Shows one SDK dialog over the app and finishes when it is dismissed. */
public class DialogActivity extends FragmentActivity {
    private static final String EXTRA_DIALOG = "dialog_class";

    /** The intent that shows dialogClass (public, with a no-argument constructor). */
    public static Intent startIntent(Context context, Class<? extends DialogFragment> dialogClass) {
        return new Intent(context, DialogActivity.class).putExtra(EXTRA_DIALOG, dialogClass.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof DialogFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(EXTRA_DIALOG);
        if (name == null) {
            finish();
            return;
        }
        Fragment dialog = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        ((DialogFragment) dialog).show(getSupportFragmentManager(), "task_dialog");
    }
}
