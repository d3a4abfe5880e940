/*
 * Drives a loading page that turns one or more captured photos into generation results, one photo
 * at a time. A reward ad is requested on a background thread, and its close or error callback
 * starts the RealPhotoGeneratingViewModel request chosen by generateType. Each result from
 * resultText is appended to ImageProcessor.getImagePaths(), then the next photo is prepared and
 * sent, until the last index opens a text or image result page. A CountDownTimer fills the
 * progress bar meanwhile, and any errorText closes the page.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.R
import com.belvovia.common.ui.base.BaseActivity

import ads.RewardAdManager

import app.media.ImageProcessor
import app.media.KeyValueStore
import app.media.PhotoSaver
import app.media.ToastHelper

import app.pay.FunEnterTypeStore

import app.viewmodel.RealPhotoGeneratingViewModel

import app.model.GenerateType

import stats.AdStatsReporter

import coil.ComponentRegistry
import coil.ImageLoader

import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

import coil.request.ImageRequest

import listener.RewardAdListener

import app.ui.LoadingBinding

class RealPhotoGeneratingActivity : BaseActivity() {

    /**
     * Default only; initView replaces it from FunEnterTypeStore, and it selects both the request
     * in startGeneration and the report in reportPageView.
     */
    private var generateType = GenerateType.ONE_CODE.code
    private var morePhotoFileArray: ArrayList<String> = arrayListOf()

    //判断是否是后置
    private var isBackLens: Boolean = false
    /**
     * Index into morePhotoFileArray of the photo being generated; it starts at 0 and only grows in
     * processNextPhoto.
     */
    private var requestPhotoIndex = 0
    /**
     * Path actually sent to the view model, which may be a new file after rotation, cropping or
     * scaling.
     */
    private var currentPhotoPath: String = ""
    private var enterType: Int = 0
    private lateinit var apiCommonModel: ApiCommonModel
    /**
     * The first access inflates the layout and calls setContentView, which happens when initView
     * first reads binding.image.
     */
    private val binding: LoadingBinding by lazy {
        val layout = LoadingBinding.inflate(layoutInflater)
        setContentView(layout.root)
        layout
    }
    private val viewModel by viewModels<RealPhotoGeneratingViewModel>()
    private lateinit var countDownTimer: CountDownTimer
    private var progress = 0

    // 广告管理器
    private var adManager: RewardAdManager? = null

    override fun initView() {
        generateType = FunEnterTypeStore.getFunEnterType()
        // Throws if the extra is missing or not an ApiCommonModel; launch puts it under this key.
        @Suppress("DEPRECATION")
        apiCommonModel = intent.getSerializableExtra("apiCommonModel") as ApiCommonModel
        isBackLens = intent.getBooleanExtra("isBackLens", false)
        enterType = intent.getIntExtra("enterType", 0)
        // The list must be non-null and non-empty, or the !! or the index 0 lookup below throws.
        morePhotoFileArray = apiCommonModel.morePhotoFileArray!!
        currentPhotoPath = morePhotoFileArray[requestPhotoIndex]
        // 加载生成中的动图
        val view = binding.image
        val context = view.context
        val loaderBuilder = ImageLoader.Builder(context)
        val componentsBuilder = ComponentRegistry.Builder()
        // Animated drawables are decoded with ImageDecoderDecoder from Android P on, and with
        // GifDecoder below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            componentsBuilder.add(ImageDecoderDecoder.Factory())
        } else {
            componentsBuilder.add(GifDecoder.Factory())
        }
        val imageLoader = loaderBuilder.components(componentsBuilder.build()).build()
        imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(R.drawable.real_generate_picture_loading)
                .target(view)
                .build()
        )
        // Clears the shared list so it holds only this run's outputs.
        ImageProcessor.getImagePaths().clear()
        initRewardAd()
        startCountDown()
        observeViewModel()
    }

    private fun initRewardAd() {
        // Close and error lead to the same call, so generation starts whether or not the ad plays
        // through.
        adManager = RewardAdManager(this, true, object : RewardAdListener {
            override fun onAdClose() {
                startGeneration()
            }

            override fun onAdError() {
                startGeneration()
            }

            override fun onAdShow() {
            }
        })
    }

    private fun requestRewardAd(posId: String, adTitle: String) {
        val userId = KeyValueStore.getInstance().getString("oaIdOrImei")
        adManager?.showRewardAd(userId, posId, adTitle, 1)
    }


    override fun initListener() {
        // 在子线程请求激励广告
        Thread {
            if (enterType == 0) {
                requestRewardAd(
                    "YOUR_REWARD_AD_POS_ID",
                    "假页面通用激励视频"
                )
            } else {
                preparePhotoThen(currentPhotoPath) {
                    requestRewardAd(
                        "YOUR_REWARD_AD_POS_ID",
                        "假页面通用激励视频"
                    )
                }
            }
        }.start()
    }

    private fun observeViewModel() {
        //图片识别异常
        viewModel.errorText.observe(this) {
            ToastHelper.showToast(it)
            cancelCountDown()
            finish()
        }
        //图片识别结果
        viewModel.resultText.observe(this) {
            handleGenerateResult(it)
        }
    }

    /**
     * 处理图片并更新 [currentPhotoPath]，成功后执行 [then]，失败则关闭页面
     */
    private fun preparePhotoThen(path: String, then: () -> Unit) {
        // An empty path means rotation or processing failed, in which case then never runs.
        currentPhotoPath = rotatePhotoIfNeeded(path)
        if (currentPhotoPath.isEmpty()) {
            finish()
        } else {
            // enterType == 3 时对处理后的图片也存一份到相册
            if (enterType == 3) {
                PhotoSaver.insertToGallery(this, currentPhotoPath) {}
            }
            then()
        }
    }

    private fun rotatePhotoIfNeeded(path: String): String {
        // Stays empty unless a save callback set it by the time saveBitmapToFile returns;
        // preparePhotoThen treats empty as failure.
        var result = ""
        val rotation = ImageUtils.getRotateDegree(path)
        // Only a positive rotation triggers decoding and rotating; the rotated copy is saved and
        // that file, not the original, goes through processPhoto.
        if (rotation > 0) {
            val bitmap = ImageUtils.rotate(
                BitmapFactory.decodeFile(path),
                rotation,
                0f,
                0f
            )
            PhotoSaver.saveBitmapToFile(
                bitmap,
                { result = processPhoto(it) },
                { runOnUiThread { ToastHelper.showToast(it) } }
            )
        } else {
            result = processPhoto(path)
        }
        return result
    }

    private fun startGeneration() {
        // For a type not matched here no request is sent, so nothing in this class moves the page
        // on.
        when (generateType) {
            GenerateType.ONE_CODE.code -> {
                viewModel.requestScanData(currentPhotoPath)
            }
            GenerateType.TWO_CODE.code -> {
                viewModel.requestIdentityData(currentPhotoPath)
            }
            GenerateType.THREE_CODE.code -> {
                viewModel.requestTranslateData(
                    currentPhotoPath,
                    apiCommonModel.fromLetter ?: "",
                    apiCommonModel.toLetter ?: ""
                )
            }
            GenerateType.FOUR_CODE.code -> {
                viewModel.requestTextData(
                    currentPhotoPath
                )
            }
        }
    }

    private fun startCountDown() {
        // Ticks every 50 ms for 5 seconds, about 100 ticks each adding 1, so the bar climbs toward
        // 100; onFinish adds 0 and only redraws.
        countDownTimer = object : CountDownTimer(5000, 50) {
            override fun onTick(millisUntilFinished: Long) {
                updateProgress(1)
            }

            override fun onFinish() {
                updateProgress(0)
            }
        }
        countDownTimer.start()
    }


    private fun cancelCountDown() {
        countDownTimer.cancel()
    }

    private fun updateProgress(percent: Int) {
        // Values below 100 are added, anything else sets the bar full: at 37, updateProgress(1)
        // gives 38, while updateProgress(100) gives 100.
        progress = if (percent < 100) {
            progress + percent
        } else {
            100
        }
        binding.progress.progress = progress
        val spannableString =
            SpannableString(
                getResources().getString(com.belvovia.app_real.R.string.generating_loading_text) + progress + "%"
            )
        // The span runs from just after the first "片" to the "%", covering the number; if "片" is
        // missing, indexOf gives -1 and the span starts at 0.
        val start: Int =
            spannableString.indexOf("片") + 1
        val end: Int = spannableString.indexOf("%")
        // The click does nothing; the span only recolors that range and drops its underline.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(com.belvovia.common.R.color.color_FF1DC67F)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.message.setMovementMethod(LinkMovementMethod.getInstance())
        binding.message.setHighlightColor(Color.TRANSPARENT)
        binding.message.text = spannableString
    }

    /**
     * 处理生成结果：将当前图片加入结果列表，处理队列中的下一张图片或完成跳转
     */
    private fun handleGenerateResult(result: String?) {
        // Runs once per photo, so after the first result the bar stays at 100 for the rest of the
        // queue because the timer is not started again.
        cancelCountDown()
        updateProgress(100)
        if (result.isNullOrEmpty()) {
            ToastHelper.showToast("图片生成失败")
            finish()
            return
        }
        // 将当前已处理的图片加入结果列表，请求下一张
        processNextPhoto(result) {
            // 所有图片处理完毕，跳转结果页
            if (generateType == GenerateType.THREE_CODE.code ||
                generateType == GenerateType.FOUR_CODE.code
            ) {
                // Only the last photo's result string is passed on; earlier results live only in
                // ImageProcessor.getImagePaths().
                RealTextResultActivity.start(result)
            } else {
                RealImageResultActivity.start()
            }
            finish()
        }
    }

    /**
     * 请求队列中的下一张图片，处理完所有照片后执行 [onFinish]
     */
    private fun processNextPhoto(path: String, onFinish: () -> Unit) {
        ImageProcessor.getImagePaths().add(path)
        // Example: with three photos the finish branch runs when the index is 2, after two
        // increments.
        if (requestPhotoIndex == morePhotoFileArray.size - 1) {
            onFinish()
        } else {
            requestPhotoIndex++
            val nextPhoto = morePhotoFileArray[requestPhotoIndex]
            // The next result arrives through resultText again, so this loop continues one photo
            // at a time. The photo is prepared off the main thread, as in initListener.
            Thread {
                preparePhotoThen(nextPhoto) {
                    startGeneration()
                }
            }.start()
        }
    }

    /**
     * 处理照片图片：如果需要裁剪或缩放则进行处理
     *
     * @param photoFile 照片文件路径
     * @return 处理后的图片文件路径
     */
    private fun processPhoto(photoFile: String): String {
        // A photo that is neither from the back lens nor large is returned unchanged, with no copy
        // saved.
        var result = photoFile
        val isLargeImage = ImageProcessor.isLargeImage(photoFile)
        if (isBackLens || isLargeImage) {
            var bitmap: Bitmap?
            if (isBackLens) {
                // Back lens photos are cropped, then scaled only if large; a large photo from the
                // other lens is instead decoded with sampling.
                bitmap = PhotoSaver.loadCroppedBitmap(this, photoFile, true)
                if (isLargeImage) {
                    bitmap = bitmap?.let { ImageProcessor.scaleBitmap(it) }
                }
            } else {
                bitmap = ImageProcessor.decodeSampled(
                    photoFile
                )
            }
            if (bitmap == null) {
                runOnUiThread { ToastHelper.showToast("图片生成出错") }
                result = ""
            }
            if (bitmap != null) {
                // The saved file's path replaces the input; the error callback empties result so
                // the caller finishes the page.
                PhotoSaver.saveBitmapToFile(bitmap, {result = it}, {runOnUiThread { ToastHelper.showToast(it) }; result = ""})
            }
        }
        return result
    }

    companion object {
        fun launch(apiCommonModel: ApiCommonModel, enterType: Int, isBackLens: Boolean?) {
            // Started from the application context; the extra keys must match those read in
            // initView, and a null isBackLens becomes false.
            val intent = Intent(Utils.getApp(), RealPhotoGeneratingActivity::class.java)
            intent.putExtra("apiCommonModel", apiCommonModel)
            intent.putExtra("enterType", enterType)
            intent.putExtra("isBackLens", isBackLens ?: false)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from updating the binding after the page is destroyed.
        cancelCountDown()
        // 销毁广告管理器，释放资源
        adManager?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so one visit can be reported more than once.
        reportPageView(generateType)
    }

    /**
     * 页面上报统计
     *
     * @param type 生成类型
     */
    private fun reportPageView(type: Int) {
        when (type) {
            GenerateType.ONE_CODE.code -> {
                AdStatsReporter.report("文档扫描生成页")
            }

            GenerateType.TWO_CODE.code -> {
                AdStatsReporter.report("证件扫描生成页")
            }

            GenerateType.THREE_CODE.code -> {
                AdStatsReporter.report("拍照翻译生成页")
            }

            GenerateType.FOUR_CODE.code -> {
                AdStatsReporter.report("提取文字生成页")
            }
        }
    }
}
