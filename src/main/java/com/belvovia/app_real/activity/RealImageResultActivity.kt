/*
 * Shows the result images listed in ImageProcessor.imagePaths in a ViewPager2, decoding the
 * current entry with Base64Helper when it is saved or enlarged. FunEnterTypeStore.funEnterType
 * picks the title, the VIP rule for saving and the stats label reported on each resume. The banner
 * ad manager created in initView follows the activity's pause, resume and destroy calls. The first
 * visit also sets two KeyValueStore flags.
 */
package com.belvovia.app_real.activity

import androidx.viewpager2.widget.ViewPager2
import app.adapter.BitmapImageAdapter
import app.media.Base64Helper
import app.media.ImageProcessor
import app.media.KeyValueStore
import app.media.PhotoSaver
import app.media.PreviewLogger
import app.media.ToastHelper
import app.media.VipChecker
import app.pay.FunEnterTypeStore
import app.pay.PayHelper
import app.model.GenerateType
import com.blankj.utilcode.util.ActivityUtils
import com.belvovia.ad_lib.manager.AdBannerManager
import com.belvovia.app_real.databinding.ActivityRealImageResultBinding
import com.belvovia.common.ui.base.BaseActivity
import stats.AdStatsReporter
import listener.AdBannerListener
import config.AdConfig

class RealImageResultActivity : BaseActivity() {

  private val binding by lazy { ActivityRealImageResultBinding.inflate(layoutInflater).also { setContentView(it.root) } }

  private var bannerAdManager: AdBannerManager? = null
  private lateinit var adapter: BitmapImageAdapter


  companion object{
    fun start(){
      ActivityUtils.startActivity(RealImageResultActivity::class.java)
    }
  }

  override fun initView() {

    // Only TWO_CODE gets the ID-scan title; ONE_CODE and any other value fall back to the
    // document-scan title.
    binding.tvTitle.text = if (FunEnterTypeStore.funEnterType == GenerateType.ONE_CODE.code){
      "文档扫描"
    }else if(FunEnterTypeStore.funEnterType == GenerateType.TWO_CODE.code){
      "证件扫描"
    }else {
      "文档扫描"
    }

    setupViewPager()
    binding.ivGoHome.setOnClickListener {
      // Each button turns itself off and turns itself back on 1000 ms later, so quick repeated
      // taps are dropped.
      it.isClickable = false
      finish()
      RealMainActivity.start()//回到首页
      it.postDelayed({ it.isClickable = true }, 1000L)
    }

    
    //去拍照
    binding.tvToCamera.setOnClickListener { 
        it.isClickable = false
        finish()
        RealCameraActivity.start()
        it.postDelayed({ it.isClickable = true }, 1000L)
    }

    binding.tvSave.setOnClickListener {
      it.isClickable = false

      //证件扫描的结果仅会员可保存
      if (FunEnterTypeStore.funEnterType == GenerateType.TWO_CODE.code && !VipChecker.isVip()){
        PayHelper.openPayWebView()
        it.postDelayed({ it.isClickable = true }, 1000L)
        return@setOnClickListener
      }

      // This guard keeps the list index in range; when currentItem is not below the list size,
      // nothing is saved and no toast is shown.
      if (binding.viewPager.currentItem < ImageProcessor.imagePaths.size){
        val currentPath = ImageProcessor.imagePaths[binding.viewPager.currentItem]
        val bitmap = Base64Helper.base64ToBitmap(currentPath)
        if (bitmap != null) {
          // On success, the saved result is handed to insertToGallery, whose message is shown; on
          // failure, the error message is shown.
          PhotoSaver.saveBitmapToFile(bitmap,{
            PhotoSaver.insertToGallery(this, it){ msg ->
              ToastHelper.showToast(msg)
            }
          },{
            ToastHelper.showToast(it)
          })
        }else{
          ToastHelper.showToast("保存失败")
        }
      }
      // Re-enabling is scheduled as soon as the save starts, however long its callbacks take.
      it.postDelayed({ it.isClickable = true }, 1000L)
    }

    binding.tvSeeBig.setOnClickListener {
      it.isClickable = false
      if (binding.viewPager.currentItem < ImageProcessor.imagePaths.size){
        val currentPath = ImageProcessor.imagePaths[binding.viewPager.currentItem]
        val bitmap = Base64Helper.base64ToBitmap(currentPath)
        if (bitmap != null) {
          // Unlike saving, a bitmap that fails to decode is ignored here without a toast.
          RealBigImageActivity.start(bitmap)
        }
      }
      it.postDelayed({ it.isClickable = true }, 1000L)
    }

    loadBannerAd()

    //首次进入结果页后标记为老用户
    if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")){
      KeyValueStore.getInstance().putBoolean("is_not_new_people",true)
      KeyValueStore.getInstance().putBoolean("not_show_interstitial_flag",true)
    }


  }

  override fun initListener() {
  }

  override fun onDestroy() {
    super.onDestroy()
    // The safe call also covers the case where loadBannerAd never assigned a manager.
    bannerAdManager?.destroy()

  }

  override fun onPause() {
    super.onPause()
    bannerAdManager?.pause()
  }

  override fun onResume() {
    super.onResume()
    bannerAdManager?.resume()
    // Because this runs on every resume, coming back from another screen reports the page again; a
    // code outside ONE to FOUR reports nothing.
    reportPageView(FunEnterTypeStore.funEnterType)
  }

  private fun loadBannerAd() {
    bannerAdManager = AdBannerManager(this, object : AdBannerListener {


      override fun onAdShow() {
      }

      override fun onAdClose() {
        PreviewLogger.info("onAdClose")
      }

      override fun onShowFail() {
        PreviewLogger.info("onShowFail")
        dismissDialogOnUiThread()
      }

    })
    // Loading starts right after the manager is built, using the slot and type from AdConfig.
    bannerAdManager?.load(AdConfig.bannerSlotId,AdConfig.bannerType)

  }

  private fun setupViewPager() {
    adapter = BitmapImageAdapter(ImageProcessor.imagePaths)
    binding.viewPager.adapter = adapter
    binding.viewPager.currentItem = 0
    // The label starts at "1" to match item 0, and the callback shows position + 1, so position 2
    // shows "3".
    binding.tvPageIndex.text = "1"
    // Keeps up to three pages on each side of the current one attached.
    binding.viewPager.offscreenPageLimit = 3
    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        binding.tvPageIndex.text = (position + 1).toString()
      }
    })
  }

  private fun reportPageView(code: Int){
    if (code == GenerateType.ONE_CODE.code) {
      AdStatsReporter.report("文档扫描结果页")
    } else if (code == GenerateType.TWO_CODE.code){
      AdStatsReporter.report("证件扫描结果页")
    } else if (code == GenerateType.THREE_CODE.code){
      AdStatsReporter.report("拍照翻译结果页")
    }else if(code == GenerateType.FOUR_CODE.code){
      AdStatsReporter.report("提取文字结果页")
    }
  }


}
