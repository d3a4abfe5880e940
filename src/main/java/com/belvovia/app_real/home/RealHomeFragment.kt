/*
 * Builds the home screen. Each feature image maps to a GenerateType, and a tap reports a stats
 * event for that type, records it as selectedCode, and launches the camera screen after storing
 * the type's code in FunEnterTypeStore. The buy button records the order entrance and opens a
 * payment web page, with the URL picked from KeyValueStore by the isStrategyA flag. initView
 * builds an interstitial and a reward ad manager: the interstitial's listener keeps a per-day show
 * count, and the reward listener opens the camera for the current selectedCode when the ad closes.
 * onResume shows or hides the buy button from the VIP state.
 */
package com.belvovia.app_real.home

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.app_real.activity.RealCameraActivity
import com.belvovia.app_real.databinding.RealFragmentHomeBinding
import app.model.GenerateType
import app.enums.OrderEntrance
import stats.AdStatsReporter
import base.BaseFragment
import viewbinding.viewBinding
import listeners.AdEventListener
import ads.InterstitialFullManager
import adlistener.RewardAdEventListener
import ads.RewardAdManager
import app.media.KeyValueStore
import app.media.VipChecker
import app.pay.FunEnterTypeStore

class RealHomeFragment : BaseFragment(R.layout.real_fragment_home) {
    private val binding by viewBinding(RealFragmentHomeBinding::bind)


    /**
     * Written by both the close and skip callbacks of the interstitial listener.
     */
    private var lastAdCloseTime = 0L
    private lateinit var homeAd: InterstitialFullManager
    private var rewardAd: RewardAdManager? = null
    private var lastClickTime = System.currentTimeMillis()
    /**
     * Starts as ONE_CODE and is read by openCamera, so it must hold the wanted type before that
     * call.
     */
    private var selectedCode = GenerateType.ONE_CODE

    override fun initView() {
        // Both ad managers are built from requireActivity, so initView must run while the fragment
        // is attached.
        initRewardAd()
        initHomeAd()
        // Each tile disables itself and re-enables after 1000 ms, so a second tap within a second
        // is ignored; the banner and the first two tiles all select ONE_CODE.
        binding.homeIvBanner.setOnClickListener {
            it.isClickable = false
            selectCode(GenerateType.ONE_CODE)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.homeIvOne.setOnClickListener {
            it.isClickable = false
            selectCode(GenerateType.ONE_CODE)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.homeIvTwo.setOnClickListener {
            it.isClickable = false
            selectCode(GenerateType.ONE_CODE)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.homeIvThree.setOnClickListener {
            it.isClickable = false
            selectCode(GenerateType.TWO_CODE)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.homeIvFour.setOnClickListener {
            it.isClickable = false
            selectCode(GenerateType.THREE_CODE)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.homeIvFive.setOnClickListener {
            it.isClickable = false
            selectCode(GenerateType.FOUR_CODE)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }

        binding.homeIvBuyVip.setOnClickListener {
            it.isClickable = false
            // The entrance value is stored before the payment page opens.
            KeyValueStore.get().put(
                "tracker_order_entrance",
                OrderEntrance.MAIN.orderEntrance
            )
            // When isStrategyA is true the URL stored under isPayUrlA is used, otherwise the one
            // under isPayUrlB.
            if (KeyValueStore.get().getBoolean("isStrategyA")) {
                val isPayUrlA = KeyValueStore.get().getString("isPayUrlA")
                PayWebViewActivity.start(isPayUrlA)
            } else {
                val isPayUrlB = KeyValueStore.get().getString("isPayUrlB")
                PayWebViewActivity.start(isPayUrlB)
            }
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        AdStatsReporter.report("首页")
    }

    private fun initHomeAd() {
        homeAd = InterstitialFullManager(
            requireActivity(), object : AdEventListener {
                override fun onAdClose() {
                    lastAdCloseTime = System.currentTimeMillis()
                }

                override fun onAdSkipped() {
                    lastAdCloseTime = System.currentTimeMillis()
                }

                // The day is formatted as yyyy-MM-dd; when it differs from the stored home_ad_day
                // the count is reset to 0, so the first show on a new day stores 1, while a stored
                // 2 on the same day becomes 3.
                override fun onAdShown() {
                    // 跨天后重置首页广告计数
                    val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    if (today != KeyValueStore.get().getString("home_ad_day", "")) {
                        KeyValueStore.get().put("home_ad_day", today)
                        KeyValueStore.get().put("home_ad_count", 0)
                    }
                    val cnt = KeyValueStore.get().getInt("home_ad_count", 0) + 1
                    KeyValueStore.get().put("home_ad_count", cnt)
                }
            }
        )
    }


    private fun initRewardAd() {
        rewardAd = RewardAdManager(
            requireActivity(), false,
            object : RewardAdEventListener {
                override fun onAdRewarded() {}
                // Closing the ad dismisses the loading indicator and opens the camera for whatever
                // selectedCode holds at that moment, whereas a failure only dismisses the
                // indicator.
                override fun onAdClose() {
                    dismissLoading()
                    openCamera()
                }

                override fun onAdFailed() {
                    dismissLoading()
                }
            }
        )
    }

    private fun openCamera() {
        // The type code is written before the camera activity is started.
        FunEnterTypeStore.setFunEnterType(selectedCode.code)
        RealCameraActivity.start()
    }

    private fun selectCode(code: GenerateType) {
        // selectedCode is assigned before openCamera because openCamera reads it.
        reportLoadingAnimation(code.code)
        selectedCode = code
        lastClickTime = System.currentTimeMillis()
        openCamera()
    }


    // 按功能上报加载动画埋点
    private fun reportLoadingAnimation(code: Int) {
        // A code matching none of the four types reports nothing.
        if (code == GenerateType.ONE_CODE.code) {
            AdStatsReporter.report("文档扫描加载动画")
        }else if (code == GenerateType.TWO_CODE.code) {
            AdStatsReporter.report("证件扫描加载动画")
        }else if (code == GenerateType.THREE_CODE.code) {
            AdStatsReporter.report("拍照翻译加载动画")
        } else if (code == GenerateType.FOUR_CODE.code) {
            AdStatsReporter.report("提取文字加载动画")
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // rewardAd is nullable, so release is skipped when it was never created.
        rewardAd?.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so the button follows a VIP state that changed on another
        // screen; visibility is written only when it differs from the wanted state.
        if (VipChecker.isVip()) {
            if (binding.homeIvBuyVip.visibility == View.VISIBLE) {
                binding.homeIvBuyVip.visibility = View.GONE
            }
        } else {
            if (binding.homeIvBuyVip.visibility == View.GONE) {
                binding.homeIvBuyVip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Nothing is loaded here; the screen is driven by initView and onResume.
     */
    override fun initData() {}
}
