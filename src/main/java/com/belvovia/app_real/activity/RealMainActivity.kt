/*
 * Hosts the app's main screen: bottom navigation over a navigation host, user and config syncing,
 * and a reward ad that leads to the camera screen. On setup, it picks one of two navigation graphs
 * and menus depending on the app mode, and creates the reward ad manager. The listener setup
 * registers observers on the shared view model before firing the config and user requests, so
 * their replies are written into the key-value store. A refresh event sent on the event bus
 * re-runs the device report, and onDestroy tears down tracking, the ad manager and that event's
 * sticky copy.
 */
package com.belvovia.app_real.activity

import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import ads.RewardAdManager
import auth.AccessTokenFetcher
import callback.RewardListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.app_real.R
import com.belvovia.app_real.databinding.ActivityRealMainBinding
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.ReYunBean
import com.belvovia.common.ui.base.BaseActivity
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.CrashReport
import eventbus.EventBusCore
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import mode.AppMode
import app.media.KeyValueStore
import app.media.PreviewLogger
import util.StatusBarHelper
import app.viewmodel.MainViewModel

class RealMainActivity : BaseActivity() {

    companion object {

        fun start() {
            ActivityUtils.startActivity(RealMainActivity::class.java)
        }
    }

    private val viewModel: MainViewModel by viewModels()
    /**
     * The first access inflates the layout and calls setContentView, so whichever method touches
     * binding first also attaches the view.
     */
    private val binding by lazy { ActivityRealMainBinding.inflate(layoutInflater).apply { setContentView(root) } }

    /**
     * Assigned only in initAdRewardManager; onDestroy reads it, so initView must have run by then.
     */
    private lateinit var adRewardManager: RewardAdManager
    private lateinit var navHostFragment: NavHostFragment


    override fun initListener() {
        AccessTokenFetcher.refreshAccessToken()

        // Each successful user reply overwrites the cached user object and the derived flags.
        // Examples: isMember "1" gives is_vip true, and isBindPhone 1 gives is_bind_phone true.
        viewModel.userInfoLiveData.observe(this) {
            if (it.succ) {
                KeyValueStore.getInstance().put("user_info", it.data)
                KeyValueStore.getInstance().putBoolean("is_vip", "1" == it.data.isMember)
                KeyValueStore.getInstance().putBoolean("is_bind_phone", 1 == it.data.isBindPhone)
                KeyValueStore.getInstance().getBoolean("is_not_new_people")
                KeyValueStore.getInstance().putBoolean("is_not_new_people", true)
                KeyValueStore.getInstance().putBoolean("not_show_interstitial_flag", true)
                // Calls onResume on each top-level fragment and on the nav host's children, so
                // screens already on show run their resume logic again after the stored user
                // fields change.
                supportFragmentManager.fragments.forEach { fragment ->
                    fragment.onResume()
                    // The tab screens are children of the nav host fragment.
                    fragment.childFragmentManager.fragments.forEach { it.onResume() }
                }
            }
        }
        reportDeviceInfo()

        viewModel.configLiveData.observe(this) {
            if (it.succ) {
                KeyValueStore.getInstance().put("config_info", it.data)
                // refund_url is stored only when the reply's profileKey matches; any other key
                // stores an empty string.
                KeyValueStore.getInstance().putString("refund_url", if ("refund_url" == it.data.profileKey) it.data.profileValue else "")
                PreviewLogger.debug(it.data.profileValue)
            }
        }
        // Sent after the observer above is attached, so the reply lands in config_info.
        viewModel.getConfigInfo(ConfigModelReq("043", "refund_url"))


        // 收到刷新事件时重新上报设备信息
        EventBusProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this, RefreshUserInfoEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { event: RefreshUserInfoEvent ->
            if (event.refresh) {
                reportDeviceInfo()
            }
        }
    }

    override fun initView() {
        StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setLightMode(this, true)
        try {
            // If the host fragment is not a NavHostFragment, the cast throws and the error goes to
            // the crash report. The rest of the navigation setup is skipped, but the ad manager is
            // still created.
            setupNavigation()
        } catch (e: ClassCastException) {
            CrashReport.postCatchedException(e)
        }
        initAdRewardManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        Tracking.exitSdk();
        // Both of these read lateinit or global state set up earlier in the activity's life.
        adRewardManager.destroy()
        EventBusProvider.getViewModel(EventBusCore::class.java).removeStickyEvent(RefreshUserInfoEvent::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Outside money mode, the task tab is removed from the menu on every resume.
        if (!AppMode.isMoneyMode()) {
            kotlin.runCatching {
                binding.bottomNavigationView.menu.removeItem(R.id.taskMainFragment)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private fun reportDeviceInfo() {
        val oaIdOrImei = KeyValueStore.getInstance().getString("oaIdOrImei")
        // A stored true is sent as "1", and false or missing as "2".
        val isGenuineStr = if (KeyValueStore.getInstance().getBoolean("isGenuine")) "1" else "2"
        val attributionStr = KeyValueStore.getInstance().getString("attribution")
        var channel = "自然量"
        if (!TextUtils.isEmpty(attributionStr)) {
            val reyunInfo = GsonUtils.fromJson(attributionStr, ReYunBean::class.java)
            // An attribution result of "organic" maps to the default channel label; any other
            // result, for example "ads", is sent as it is.
            channel = if ("organic" == reyunInfo.info.result) "自然量" else reyunInfo.info.result
        }
        val deviceInfo = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()

        val systemInfo = "安卓${DeviceUtils.getSDKVersionName()}"

        val androidId = DeviceUtils.getAndroidID()
        // When the stored id equals the Android ID, an empty string is sent in this field instead
        // of repeating the value.
        val oaidVal = if (oaIdOrImei != androidId) oaIdOrImei else ""
        // The flag defaults to false, which is sent as "B".
        val isStrategyA = if (KeyValueStore.getInstance().getBoolean("isStrategyA", false)) "A" else "B"

        viewModel.createUserOrQuery(
            CreateUserReq(
                "043", oaIdOrImei, isGenuineStr, deviceInfo, systemInfo, "V1.0.1",
                channel, oaidVal, androidId, isStrategyA
            )
        )
    }

    private fun setupNavigation() {
        // 设置底部导航栏
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.itemBackground = null

        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.real_nav_host_fragment) as NavHostFragment
        binding.bottomNavigationView.setupWithNavController(navHostFragment.navController)
        binding.bottomNavigationView.itemIconSize = resources.getDimensionPixelSize(com.belvovia.common.R.dimen.dp_25)

        if (AppMode.isMoneyMode()) {
            // Money mode swaps in its own graph, clears and reinflates the menu so the item ids
            // match that graph, then opens the task tab first.
            navHostFragment.navController.setGraph(R.navigation.real_nav_graph_money)
            binding.bottomNavigationView.menu.clear()
            binding.bottomNavigationView.inflateMenu(R.menu.real_bottom_nav_menu_money)
            navHostFragment.navController.navigate(R.id.taskMainFragment)
        } else {
            navHostFragment.navController.setGraph(R.navigation.real_nav_graph)
        }
    }

    private fun initAdRewardManager() {
        // Whether the ad fails to show or is closed, the dialog is dismissed; only a closed ad
        // goes on to open the camera.
        adRewardManager = RewardAdManager(this, false, object : RewardListener {
            override fun onAdReady() {}

            override fun onShowFail() {
                PreviewLogger.info("onShowFail")
                dismissDialogOnUiThread()
            }

            override fun onAdClose() {
                PreviewLogger.info("onAdClose")
                openCameraAfterAd()
            }
        })
    }

    /**
     * The dialog is dismissed before the camera activity starts.
     */
    private fun openCameraAfterAd() {
        dismissDialogOnUiThread()
        RealCameraActivity.start()
    }

}
