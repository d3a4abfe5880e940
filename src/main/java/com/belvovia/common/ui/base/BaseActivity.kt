/*
 * Base class for activities. `onCreate` runs the subclass hooks `initData`, `initView` and
 * `initListener` in that order, then registers the activity with `ActivityStack`, logs the class
 * name, sets the "private_is_open_ad" flag to true and, in debug builds, overlays a switch panel.
 * Each activity keeps at most one `LoadingDialog` in `dialog`. It is shown and dismissed through
 * companion helpers, with UI-thread wrappers for callers on other threads. `onDestroy` dismisses
 * the dialog and unregisters the activity.
 */
package com.belvovia.common.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lhl.utils.PackageUtil
import com.belvovia.common.CommonApplication
import com.belvovia.common.R
import databinding.DebugAdSwitchBinding
import util.ActivityInitializer
import util.ActivityStack
import app.media.DpConverter
import app.media.KeyValueStore
import app.media.PreviewLogger
import widget.LoadingDialog

abstract class BaseActivity : AppCompatActivity(){

    /**
     * Set to this activity in `onCreate`; reading it earlier throws because it is lateinit.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Null means no dialog exists yet. `showDialog` creates one lazily and reuses it, while
     * `dismissDialog` clears it so the next show builds a new one.
     */
    var dialog: LoadingDialog? = null


    // Debug builds only: overlays a switch that toggles the stored "private_is_open_ad" flag
    fun showDebugPanel() {
        if (PackageUtil.isApkInDebug(this)) {
            val bind: DebugAdSwitchBinding = DebugAdSwitchBinding.inflate(LayoutInflater.from(this), null, false)
            // `onCreate` stores true just before calling this, so the panel starts in the "on"
            // state. The value is a `var` so the click handler can flip this local copy and keep
            // the label and stored value matching.
            var isOpen =
                KeyValueStore.getInstance().get("private_is_open_ad")
            bind.tvAdState.text =
                getString(R.string.private_is_open_ad, if (isOpen) "开" else "关")
            bind.adSwitch.setOnClickListener { v: View? ->
                isOpen = !isOpen
                KeyValueStore.getInstance().put(
                    "private_is_open_ad",
                    isOpen
                )
                bind.tvAdState.text =
                    getString(R.string.private_is_open_ad, if (isOpen) "开" else "关")
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.START or Gravity.TOP
            )
            // The panel sits 100 dp below the top, converted to pixels.
            params.topMargin = DpConverter.dpToPx(CommonApplication.context, 100f)
            // `addContentView` layers the panel over the existing content instead of replacing it.
            addContentView(bind.root, params)
        }
    }

    abstract fun initView()
    open fun initData(){}
    abstract fun initListener()

    open fun getClassName(): String {
        return try {
            javaClass.name
        } catch (e: Exception) {
            "BaseActivity"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        ActivityInitializer.init(this)
        ActivityInitializer.init(this, true)
        fragmentActivity = this
        // `initData` runs before `initView`, so data setup cannot use views that `initView`
        // creates.
        initData()
        initView()
        initListener()
        ActivityStack.register(this)
        PreviewLogger.error(getClassName())
        KeyValueStore.getInstance().put("private_is_open_ad", true)
        showDebugPanel()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity window it belongs to.
        dismissDialog(this)
        ActivityStack.unregister(this)
    }


    /**
     * Lets code on background threads show the dialog, since dialogs must be shown on the UI
     * thread.
     */
    fun showDialogOnUiThread() {
        runOnUiThread { showDialog(this) }
    }

    fun dismissDialogOnUiThread() {
        runOnUiThread { dismissDialog(this) }
    }

    companion object {
         private fun showDialog(activity: BaseActivity) {
            try {
                // The first call creates an undimmed dialog that cannot be cancelled by the user.
                // Later calls only re-show the existing dialog if it is hidden.
                if (activity.dialog == null) {
                    activity.dialog = LoadingDialog(activity)
                    val window = activity.dialog!!.window
                    if (window != null) {
                        window.setDimAmount(0f)
                    }
                    activity.dialog!!.setCancelable(false)
                    activity.dialog!!.setCanceledOnTouchOutside(false)
                    activity.dialog!!.show()
                } else if (!activity.dialog!!.isShowing) {
                    activity.dialog!!.show()
                }
            } catch (e: Exception) {
                // Clearing the field after a failure makes the next call try to create the dialog
                // again.
                activity.dialog = null
                PreviewLogger.error(e.message)
            }
        }

         private fun dismissDialog(activity: BaseActivity) {
            if (activity.dialog != null && activity.dialog!!.isShowing) {
                activity.dialog!!.dismiss()
            }
            // The field is cleared even when the dialog was not showing, so the next show always
            // starts fresh.
            activity.dialog = null
        }

    }
}
