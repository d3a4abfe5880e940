/*
 * Shows an animated loading image and a timed progress bar while photos from the model's
 * morePhotoFileArray are sent, one at a time, to a recognition request chosen by card type, and
 * then opens a result page. initView reads the intent extras, clears the shared
 * ImageProcessor.imagePaths list, and starts the timer and observers. initListener begins the
 * first upload on a background thread. Each result is appended to imagePaths and starts the next
 * photo until the last index is reached.
 */
package com.camera.banxia.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import androidx.activity.viewModels
import app.media.ImageProcessor
import app.media.PhotoSaver
import app.media.ToastHelper
import app.model.CardType
import app.pay.FunEnterTypeStore
import app.ui.viewmodel.PhotoGeneratingViewModel
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.camera.banxia.R
import app.ui.LoadingBinding
import com.camera.banxia.ui.activity.ui.RecognizeIDCardResultActivity
import com.camera.banxia.ui.activity.ui.RecognizeResultActivity
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity

class PhotoGeneratingActivity : BaseActivity() {
    companion object PhotoLauncher {

        /**
         * A null isBackLens is stored as false, so the activity always reads a plain boolean.
         */
        fun start(model: ApiCommonModel, enterType: Int, isBackLens: Boolean?) {
            val intent = Intent(Utils.getApp(), PhotoGeneratingActivity::class.java)
            intent.putExtra("apiCommonModel", model)
            intent.putExtra("enterType", enterType)
            intent.putExtra("isBackLens", isBackLens ?: false)
            ActivityUtils.startActivity(intent)
        }
    }
    private var isBackLens = false
    private var enterType = 0
    /**
     * Index into morePhotoFiles of the photo whose result is awaited; only addPhotoAndNext
     * advances it.
     */
    private var requestPhotoIndex = 0
    private lateinit var apiCommonModel: ApiCommonModel
    private lateinit var countDownTimer: CountDownTimer
    private var progress = 0
    /**
     * The first access inflates the layout and calls setContentView, so the screen appears when
     * initView first touches binding.
     */
    private val binding by lazy {
        LoadingBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }
    }
    private val viewModel: PhotoGeneratingViewModel by viewModels()
    private var type = CardType.SFZ.value
    private var morePhotoFiles: ArrayList<String> = ArrayList()
    /**
     * The path that uploadByType sends; an empty value means preparation failed.
     */
    private var tmpFilePath: String = ""

    private fun observeResults() {
        // Any error value ends the whole batch, even if earlier photos already succeeded.
        viewModel.errorText.observe(this) {
            ToastHelper.showToast("生成失败")
            cancelProgressTimer()
            finish()
        }
        viewModel.resultText.observe(this) {
            onGenerationDone(it)
        }
    }

    /**
     * Runs on a background thread. On an empty prepared path it finishes without calling onReady,
     * so no request is made. With enterType 3 the prepared copy is also inserted into the gallery.
     */
    private fun preparePhoto(path: String, onReady: () -> Unit) {
        Log.e("filePath", path)
        tmpFilePath = copyRotatedPhoto(path)
        Log.e("tmpFilePath", tmpFilePath)
        if (tmpFilePath.isEmpty()) {
            finish()
            return
        }
        if (enterType == 3) {
            PhotoSaver.insertToGallery(this, tmpFilePath) {}
        }
        onReady()
    }

    /**
     * Only a positive rotation degree leads to decoding and rotating. Otherwise the photo goes
     * straight to processPhoto. In the rotated branch, result stays empty unless onSuccess runs
     * before this method returns.
     */
    private fun copyRotatedPhoto(path: String): String {
        var result = ""
        val degree = ImageUtils.getRotateDegree(path)
        if (degree > 0) {
            val bitmap = BitmapFactory.decodeFile(path)
            val rotatedBitmap = ImageUtils.rotate(bitmap, degree, 0f, 0f)
            PhotoSaver.saveBitmapToFile(rotatedBitmap, onSuccess = { result = processPhoto(it) }) {
                runOnUiThread { ToastHelper.showToast(it) }
            }
        } else {
            result = processPhoto(path)
        }
        return result
    }

    /**
     * Front lens with a small image returns the path unchanged and writes no copy. With the back
     * lens the image is cropped, and also scaled if it is large. With the front lens and a large
     * image it is decoded with sampling.
     */
    private fun processPhoto(path: String): String {
        var result = path
        val wasLarge = ImageProcessor.isLargeImage(path)
        if (!(isBackLens || wasLarge)) return result
        var bitmap: Bitmap? = if (isBackLens) {
            val cropped = PhotoSaver.loadCroppedBitmap(this, path, true)
            if (wasLarge) cropped?.let { ImageProcessor.scaleBitmap(it) } else cropped
        } else {
            ImageProcessor.decodeSampled(path)
        }
        if (bitmap == null) {
            runOnUiThread { ToastHelper.showToast("生成出错") }
            result = ""
        }
        bitmap?.let {
            PhotoSaver.saveBitmapToFile(it, onSuccess = { saved -> result = saved }) { msg ->
                runOnUiThread { ToastHelper.showToast(msg) }
                result = ""
            }
        }
        return result
    }

    private fun updateProgress(intProgress: Int) {
        // Each timer tick adds 1, so after 40 ticks (about 2 s) the bar shows 40%. Passing 0
        // leaves it unchanged, and 100 or more sets exactly 100.
        progress = if (intProgress < 100) progress + intProgress else 100
        binding.progress.progress = progress
        binding.message.text = "$progress%"
    }

    private fun addPhotoAndNext(url: String, callback: () -> Unit) {
        ImageProcessor.imagePaths.add(url)
        // With two files, the first result at index 0 moves to index 1 and prepares the second
        // photo. The second result, at index 1, equals size - 1 and runs the callback.
        if (requestPhotoIndex == morePhotoFiles.size - 1) {
            callback.invoke()
        } else {
            requestPhotoIndex++
            // Prepared off the main thread, as in initListener.
            Thread { preparePhoto(morePhotoFiles[requestPhotoIndex]) { uploadByType() } }.start()
        }
    }

    /**
     * Types other than these four send nothing, so no result arrives and the screen stays on
     * loading.
     */
    private fun uploadByType() {
        if (type == CardType.SFZ.value) {
            viewModel.requestIdentityData(tmpFilePath)
        } else if (type == CardType.HZ.value) {
            viewModel.requestPassport(tmpFilePath)
        } else if(type == CardType.YHK.value){
            viewModel.requestBankcard(tmpFilePath)
        }else if (type == CardType.YYZZ.value) {
            viewModel.requestBusinessLicense(tmpFilePath)
        }
    }

    override fun initView() {
        type = FunEnterTypeStore.getFunEnterType()
        apiCommonModel = intent.getSerializableExtra("apiCommonModel") as ApiCommonModel
        isBackLens = intent.getBooleanExtra("isBackLens", false)
        enterType = intent.getIntExtra("enterType", 0)
        // The caller must supply a non-null array, because the !! throws otherwise.
        morePhotoFiles = apiCommonModel.morePhotoFileArray!!
        // With enterType 0 this first path is uploaded as given, without rotation or cropping.
        tmpFilePath = morePhotoFiles[requestPhotoIndex]

        val loadingImage = binding.image
        ImageLoader.Builder(loadingImage.context)
            .components(
                ComponentRegistry.Builder().apply {
                    // Picks an animated decoder for the platform so that the loading drawable
                    // plays instead of showing a still frame.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }.build()
            ).build().enqueue(
                ImageRequest.Builder(loadingImage.context)
                    .data(R.drawable.pic_loading)
                    .target(loadingImage).build()
            )


        // Cleared before any upload so that paths from an earlier run do not count toward the
        // two-side ID card check.
        ImageProcessor.imagePaths.clear()
        startProgressTimer()
        observeResults()
    }

    override fun initListener() {
        // Decoding and saving happen off the main thread, so the toasts inside are posted with
        // runOnUiThread.
        Thread {
            if (enterType == 0) {
                uploadByType()
            } else {
                preparePhoto(tmpFilePath) { uploadByType() }
            }
        }.start()
    }

    private fun startProgressTimer() {
        // Ticks every 50 ms for 5 s, which gives about 100 increments of 1.
        countDownTimer = object : CountDownTimer(5000L, 50) {
            override fun onTick(millisUntilFinished: Long) {
                updateProgress(1)
            }

            override fun onFinish() {
                updateProgress(0)
            }
        }
        countDownTimer.start()
    }

    private fun cancelProgressTimer() {
        countDownTimer.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelProgressTimer()
    }

    private fun onGenerationDone(result: String?) {
        // The timer is stopped on the first result and is not restarted for later photos.
        cancelProgressTimer()
        updateProgress(100)
        if (result.isNullOrEmpty()) {
            ToastHelper.showToast("生成失败")
            finish()
            return
        }
        addPhotoAndNext(result) {
            if (type == CardType.SFZ.value) {
                // An ID card needs both sides before the result page can open
                if (ImageProcessor.imagePaths.size < 2) {
                    ToastHelper.showToast("生成失败")
                    finish()
                    return@addPhotoAndNext
                }
                RecognizeIDCardResultActivity.launch()
                finish()
                return@addPhotoAndNext
            }
            // Other card types open the general result page with the last prepared path and its
            // result.
            RecognizeResultActivity.start(
                type,
                tmpFilePath,
                result
            )
            finish()
        }
    }
}
