/*
 * Runs the launch screen: after privacy consent it starts the crash, web view and image SDKs,
 * reads a device id, and from that starts a 15-second progress timer and attribution tracking. The
 * attribution answer decides whether the user counts as genuine, which picks the segment channel,
 * the user creation request and, for genuine users, a pay page loaded into the splash layout. Ad
 * dismiss, skip or failure and the timer's end all lead to navigateAfterSplash, which picks the
 * next screen from stored flags and finishes. Entries in KeyValueStore such as isGenuine,
 * isStrategyA and the two pay URLs are the state shared between these async callbacks, so each
 * step reads them when it runs.
 */
package com.camera.banxia.ui.activity

import android.content.res.AssetManager
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.enums.OrderEntrance
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.DeviceUtils
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAi
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuInitListener
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.common.CommonApplication
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.PayConfigModel
import com.belvovia.common.model.ReYunBean
import com.belvovia.common.model.UserInfoModel
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.common.utils.OaIdHelper
import com.belvovia.common.webView.WebViewCacheHolder
import com.belvovia.common.webView.WebViewInitTask
import com.reyun.tracking.sdk.InitParameters
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.CrashReport
import account.UserSession
import adconfig.AdUnits
import ads.SplashAdManager
import ads.RewardAdManager
import device.DeviceIdRegistry
import app.privacy.dialog.PrivacyDialog
import stats.AdStatsReporter
import app.media.AppServices
import app.config.ServerUrlConfig
import app.media.KeyValueStore
import app.ui.viewmodel.InitViewModel

class Splash : BaseActivity() {
    /**
     * The first access to binding also sets the activity's content view, as a side effect of
     * SplashBindingProvider.
     */
    val binding by lazy { SplashBindingProvider(this).invoke() }
    val viewModel by viewModels<InitViewModel>()
    private var mAdManager: SplashAdManager? = null
    /**
     * Set once the ad flow (segment setup, splash ad, reward ad) has begun, from a stored
     * attribution, a fresh attribution answer or the timer's end; it keeps that flow to one run
     * per launch.
     */
    private var adFlowStarted = false



    override fun initData() {
        lifecycleScope.launchWhenCreated {
            // SplashStrategyCallback reads this profile value as a percentage threshold and draws
            // the A/B group only while no draw is stored.
            viewModel.getGroupConfigInfo(ConfigModelReq("043", "group_probability"))
        }
        viewModel.groupConfigLiveData.observe(this, SplashObserver(SplashStrategyCallback.INSTANCE::handleStrategyConfig))
        lifecycleScope.launchWhenCreated {
            viewModel.getConfig(ConfigModelReq("043", "pay_url"))
        }
        // Both URLs are stored before loadPayWebView runs. It is also called from attribution, and
        // only the later of the two calls finds every check met. A failed response or a profile
        // value that is no pay config is skipped.
        viewModel.configLiveData.observe(this, SplashObserver { t: BaseResponse<ConfigModel> ->
            if (!t.succ) return@SplashObserver
            val payConfigModel = runCatching {
                com.blankj.utilcode.util.GsonUtils.fromJson(t.data.profileValue, PayConfigModel::class.java)
            }.getOrNull() ?: return@SplashObserver
            KeyValueStore.get().put("isPayUrlA", payConfigModel.url_a)
            KeyValueStore.get().put("isPayUrlB", payConfigModel.url_b)
            loadPayWebView()
        })

        viewModel.userInfoLiveData.observe(this, SplashObserver { t: BaseResponse<UserInfoModel> ->
            if (t.succ) {
                KeyValueStore.get().putObject("user_info", t.data);
                // is_vip is true only when isMember is the string "1"; navigateAfterSplash reads
                // it to send members past the pay page.
                KeyValueStore.get().putBoolean("is_vip", "1".equals(t.data.isMember));

                // The user id string goes through toLong, which throws NumberFormatException for a
                // non-numeric id.
                UserSession.login(
                    this,
                    t.data.userId.toLong(),
                    oaId,
                    AppServices.serverUrlConfig.getUrl(ServerUrlConfig.BASE_URL)
                )

            }
        })


    }

    override fun initListener() {}

    override fun initView() {
        // Defaults to 1 when the extra is absent; navigateAfterSplash opens a next screen only for
        // 1, and any other value just finishes.
        launchType = intent?.getIntExtra("launch_type", 1) ?: 1

        // Users who agreed earlier skip the dialog; otherwise the same three steps run from the
        // dialog's confirm.
        if (KeyValueStore.get().getBoolean("agreePrivacy")) {
            initThirdPartySdks()
            initWebView()
            fetchDeviceIds()
        } else {
            showPrivacyDialog()
        }


    }

    private fun showAd() {
        // Dismiss, skip and failure all end the splash. Showing the ad adds 100/3 to the bar and
        // cancels the timer, so from then on the ad, not the timeout, decides when to navigate.
        mAdManager = SplashAdManager(this, object : SplashAdManager.AdListener {
            override fun onAdDismiss() {
                postNavigateAfterSplash()
            }

            override fun onAdSkip() {
                postNavigateAfterSplash()
            }

            override fun onAdFailed() {
                postNavigateAfterSplash()
            }

            override fun onAdShow() {
                countDownTimer?.updateProgress(100)
                countDownTimer?.cancel()
            }
        })
        // Uses the device id stored by handleDeviceId as the ad user id.
        mAdManager?.show(
            KeyValueStore.get().getString("oaIdOrImei"), AdUnits.getCodeId(), AdUnits.getAdId(),
            binding.adContainer
        )
    }

    private fun initThirdPartySdks() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
        WebViewInitTask.init(application);
        WebViewCacheHolder.prepareWebViewNow();

        // The init result is only logged; an error does not hold up the splash.
        val baiduInit = BaiDuAi.getInstance()
        baiduInit.init(application, object : BaiDuInitListener {
            override fun onError(msg: String) {
                Log.e("====onError:", msg)
            }

            override fun onSuccess() {
                Log.e("=====", "onSuccess")
            }

        })
    }

    private fun initWebView() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
        WebViewInitTask.init(application);
        WebViewCacheHolder.prepareWebViewNow();
    }

    private fun fetchDeviceIds() {
        // The result is moved to the UI thread by onDeviceIdsFetched, since handleDeviceId touches
        // views and creates a CountDownTimer.
        OaIdHelper(this::onDeviceIdsFetched, this).getDeviceIds()
    }

    private fun onDeviceIdsFetched(result: String?) {
        runOnUiThread { handleDeviceId(result) }
    }

    private fun handleDeviceId(result: String?) {
        // An empty or all-zero result falls back to the Android ID; createUser later sends an
        // empty imei when the two match.
        oaId = if (!TextUtils.isEmpty(result) && !"00000000-0000-0000-0000-000000000000".equals(result)) result!! else DeviceUtils.getAndroidID()
        KeyValueStore.get().put("oaIdOrImei", oaId)
        // 15000 ms at 50 ms ticks is 300 ticks, each adding 1/3, so the bar nears 100 as onFinish
        // fires.
        countDownTimer = ProgressCountDownTimer(15000L, 50L)
        countDownTimer?.start()
        DeviceIdRegistry.instance.register(CommonApplication.context, oaId)

        if (oaId.isNotEmpty()) {
            val lastChar = oaId.last()
            // Parity of the last character's code: '4' (52) and 'f' (102) give A, '7' (55) gives
            // B. This overwrites any isStrategyA written by SplashStrategyCallback, so whichever
            // writes last decides.
            val isStrategyA = lastChar.toInt() % 2 == 0
            KeyValueStore.get().putBoolean("isStrategyA", isStrategyA)
        }
        val reAttr = KeyValueStore.get().getString("attribution")
        // An attribution stored by an earlier run starts the ad flow at once without waiting for a
        // new query, and the new answer does not start it again. Tracking is initialized either way.
        adFlowStarted = reAttr.length > 0
        if (adFlowStarted){
            setupSegmentUser()
            showAd()
            RewardAdManager.get().show(this)
        }
        // Runs after adFlowStarted is set, so onAttributionResult sees whether a stored
        // attribution already started the flow.
        initTracking()

    }

    private fun initTracking() {
        val initParameters = InitParameters()
        initParameters.appKey = "YOUR_REYUN_APP_KEY"
        initParameters.channelId = ""
        initParameters.oid = "YOUR_REYUN_OID"
        initParameters.oaid = oaId
        Tracking.setAttributionQueryListener(this::onAttributionResult)
        Tracking.initWithKeyAndChannelId(application, initParameters)
        Tracking.setLoginSuccessBusiness(oaId)
    }

    /**
     * The raw message is stored whatever the code, and today's date with the first answer;
     * setupSegmentUser counts the user as new when that date equals today.
     */
    private fun onAttributionResult(code: Int, message: String?) {
        KeyValueStore.get().put("attribution", message)
        if (KeyValueStore.get().getString("attribution_date").isEmpty()) KeyValueStore.get().put(
            "attribution_date",
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        )
        if (code == 200) {
            val reYunBean = runCatching { com.blankj.utilcode.util.GsonUtils.fromJson(
                message,
                ReYunBean::class.java
            ) }.getOrNull()
            if (reYunBean?.info != null) {
                // Any result other than organic marks the user genuine; nothing in this class sets
                // isGenuine back to false. The pay page is then tried.
                if (!"organic".equals(reYunBean.info.result)) {
                    KeyValueStore.get().putBoolean("isGenuine", true)
                    loadPayWebView()
                }
                KeyValueStore.get().put("re_yun_info_result", reYunBean.info.result)

            }
        }
        // The ad flow starts whether or not the query succeeded, once per launch.
        if (adFlowStarted) return
        adFlowStarted = true
        setupSegmentUser()
        showAd()
        RewardAdManager.get().show(this)
    }

    private fun setupSegmentUser() {
        val reAttr = KeyValueStore.get().getString("attribution")
        val noAttribution = reAttr.length == 0
        // Channel 1 for genuine users, 2 otherwise; it goes both to the mediation segment and to
        // createUser.
        if (KeyValueStore.get().getBoolean("isGenuine")) {
            channel = "1"

        } else {
            channel = "2"
        }


        // Reports one of three labels: no stored attribution, attribution first stored today, or
        // stored on an earlier day.
        if ( noAttribution) {
            AdStatsReporter.instance.report(CommonApplication.context,"无归因")
        } else {
            //新老用户
            val nowStr = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            if (nowStr == KeyValueStore.get().getString("attribution_date")) {
                AdStatsReporter.instance.report(CommonApplication.context,"新用户")
            } else {
                AdStatsReporter.instance.report(CommonApplication.context,"老用户")
            }
        }

        val mGMUserInfoForSegment = GMConfigUserInfoForSegment()
        mGMUserInfoForSegment.channel = channel
        mGMUserInfoForSegment.userId = oaId
        GMMediationAdSdk.setUserInfoForSegment(mGMUserInfoForSegment)
        // createUser must follow, because it reads the channel set above.
        createUser()
    }

    private fun createUser() {
        val reAttr = KeyValueStore.get().getString("attribution")
        val mediaSource: String
        if (!TextUtils.isEmpty(reAttr)) {
            val result = runCatching {
                com.blankj.utilcode.util.GsonUtils.fromJson(reAttr, ReYunBean::class.java)?.info?.result
            }.getOrNull()
            // A non-organic result becomes the media source; organic, absent or unreadable
            // attribution is reported as "自然量".
            mediaSource = if (result != null && !"organic".equals(result)) result else "自然量"
        } else {
            mediaSource = "自然量"
        }


        val deviceModel: String = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        val deviceOs: String = "安卓" + DeviceUtils.getSDKVersionName()
        // The Android ID fallback is not sent as imei; only a real OAID is.
        val imei: String = if (oaId.equals(DeviceUtils.getAndroidID())) "" else oaId
        // A missing isStrategyA counts as group B.
        val strategy: String = if (KeyValueStore.get().getBoolean("isStrategyA", false)) "A" else "B"
        viewModel.createUser(
            CreateUserReq(
                "043",
                oaId,
                channel,
                deviceModel,
                deviceOs,
                "V1.0.1",
                mediaSource,
                imei, DeviceUtils.getAndroidID(), strategy
            )
        )
    }

    private fun showPrivacyDialog() {
        PrivacyDialog(object : PrivacyDialog.ConfirmListener {
            override fun onConfirm() {
                KeyValueStore.get().putBoolean("agreePrivacy", true)
                initThirdPartySdks()
                initWebView()
                fetchDeviceIds()

            }

            override fun cancel() {
                // Declining closes the splash without starting any SDK or fetching the device id.
                finish()
            }
        }).show(supportFragmentManager, "SplashDialog")
        AdStatsReporter.instance.event("展示隐私协议弹窗")
    }

    private var payShowPageCome = false

    /**
     * Together with payShowPageCome this keeps the two callers, the config observer and
     * attribution, from adding the web view twice.
     */
    @Synchronized
    private fun loadPayWebView() {
        if (payShowPageCome) {
            return
        }
        if (!KeyValueStore.get().getBoolean("isGenuine") ||
            KeyValueStore.get().getString("isPayUrlA").length == 0 ||
            KeyValueStore.get().getString("isPayUrlB").length == 0
        ) {
            return
        }
        // Set before the UI work is posted, so a second caller returns at the first check.
        payShowPageCome = true

        // Posted to the UI thread so callers on any thread can trigger it.
        runOnUiThread {
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            val webView = WebViewCacheHolder.acquireWebViewInternal(this)
            binding.payPageContainer.addView(webView)
            // Same A/B choice as navigateAfterSplash, so the preloaded page matches the one opened
            // later.
            if (KeyValueStore.get().getBoolean("isStrategyA")) {
                webView.loadUrl(KeyValueStore.get().getString("isPayUrlA"))
            } else {
                webView.loadUrl(KeyValueStore.get().getString("isPayUrlB"))
            }
        }
    }

    private var countDownTimer: ProgressCountDownTimer? = null
    inner class ProgressCountDownTimer(millisInFuture: Long, countDownInterval: Long):
        CountDownTimer(millisInFuture, countDownInterval){
        /**
         * A float so the 1/3 steps accumulate; the views show its integer part.
         */
        var progress = 0f
        override fun onFinish() {
            if (!isFinishing) {
                updateProgress(0)
            }
            // On timeout, segment setup and user creation run before navigating, unless the ad flow
            // has run them already.
            if (!adFlowStarted) setupSegmentUser()
            adFlowStarted = true
            postNavigateAfterSplash()
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!isFinishing) {
                updateProgress(1)
            }

        }

        fun updateProgress(count: Int) {
            // 0 fills the bar; any other count adds count/3, e.g. three ticks add 1 percent.
            if (count == 0) {
                progress = 100f
            } else {
                progress += count * 1f / 3
            }
            binding.progressBar.progress = progress.toInt()
            binding.progressText.text = "${progress.toInt()}%"

        }

    }

    override fun onResume() {
        super.onResume()
        // Page views are reported only when stats are enabled and privacy was accepted.
        if (AdStatsReporter.instance.enabled) {
            if (KeyValueStore.get().getBoolean("agreePrivacy")) AdStatsReporter.instance.pageView("启动页")
        }
    }

    var launchType: Int = 1
    /**
     * Defaults to the non-genuine channel until setupSegmentUser runs.
     */
    var channel = "2"
    private var oaId = ""
    private fun navigateAfterSplash() {
        // Cancelling stops a later onFinish from navigating again; the bar is then shown full.
        countDownTimer?.cancel()
        countDownTimer?.updateProgress(0)

        if (launchType == 1) {
            // Genuine members or users flagged is_not_new_people go to RealMainActivity, other
            // genuine users to the pay page for their group, and non-genuine users to
            // MainActivity.
            if (KeyValueStore.get().getBoolean("isGenuine")) {
                if (KeyValueStore.get().getBoolean("is_vip") ||
                    KeyValueStore.get().getBoolean("is_not_new_people")
                ) {
                    RealMainActivity.start()
                } else {
                    KeyValueStore.get().put("tracker_order_entrance", OrderEntrance.NEW_PEOPLE_PROCESS.orderEntrance)
                    if (KeyValueStore.get().getBoolean("isStrategyA")) {
                        PayWebViewActivity.start(
                            KeyValueStore.get().getString("isPayUrlA"),
                            "SPLASH"
                        )
                    } else {
                        PayWebViewActivity.start(
                            KeyValueStore.get().getString("isPayUrlB"),
                            "SPLASH"
                        )
                    }
                }
            } else {
                MainActivity.start()
            }
        }
        // Finishes for every launchType, so other launch types close without opening a screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdManager?.destroy()
        // The timer is cancelled so it does not update views or navigate after destruction.
        countDownTimer?.cancel()
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Back is ignored, so the splash cannot be left before navigation.
     */
    override fun onBackPressed() {}
    private fun postNavigateAfterSplash() {
        // The ad and timer callbacks may arrive off the main thread, so navigation is posted to
        // the UI thread.
        runOnUiThread { navigateAfterSplash() }
    }
}
