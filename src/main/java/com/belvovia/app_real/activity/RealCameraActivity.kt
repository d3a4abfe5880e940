/*
 * A CameraX capture screen that takes photos, or picks them from the gallery, and hands them to
 * RealPhotoGeneratingActivity. initView reads captureMode from FunEnterTypeStore, builds the tab
 * layout and preview UI, then initCamera gets the ProcessCameraProvider asynchronously and
 * bindCameraUseCases binds a preview and an ImageCapture to this activity's lifecycle. Shutter and
 * lens-switch taps go through checkPermissionsAndCapture, which runs pendingAction only when
 * camera and storage permissions are all granted. Captured paths collect in photoPaths and are
 * routed by captureMode and pageMode; openPhotoGenerating sends a copy onward and clears the list.
 */
package com.belvovia.app_real.activity

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.belvovia.app_real.R as AppRealR
import com.belvovia.app_real.databinding.ActivityRealCameraBinding
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.R
import com.belvovia.common.ui.widgets.BaseTabLayout
import com.tencent.bugly.crashreport.CrashReport
import app.pay.FunEnterTypeStore
import app.pay.PayHelper
import dialog.PermissionDialog
import dialog.PermissionReason
import guide.RealFunctionDialog
import image.loadImage
import language.LanguageSettings
import com.permissionx.guolindev.PermissionX
import stats.AdStatsReporter
import app.model.GenerateType
import utils.ImageCaptureHelper
import app.media.KeyValueStore
import util.GalleryPicker
import app.media.ScreenRatios
import util.StatusBarHelper
import app.media.ToastHelper
import java.io.File
import java.util.ArrayList

class RealCameraActivity : BaseTabLayout() {
    /**
     * The first access inflates the layout and calls setContentView, so whichever member touches
     * binding first in initView also attaches the view.
     */
    private val binding by lazy { ActivityRealCameraBinding.inflate(layoutInflater).apply { setContentView(root) } }
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var captureMode = GenerateType.ONE_CODE.code // 拍照方式(1、文档扫描，2、证件扫描，3、拍照翻译，4、拍照取字）
    private var pageMode = 0 // 文件夹模式（0、单页模式，1、多页模式）
    /**
     * Tags the LookMorePhotoActivity launch so onActivityResult can tell its result apart from
     * others.
     */
    private val requestCode = 257
    private var isFrontSide = true // 证件面模式（true-正面，false-反面）
    private var isFrontCamera = false // 切换摄像头状态(true前置摄像头，false后置摄像头)
    /**
     * Set by the shutter and lens-switch listeners just before checkPermissionsAndCapture reads
     * it.
     */
    private var pendingAction = 0 // 权限通过后的操作（0、拍照，1、切换摄像头）

    /**
     * In multi-page ONE_CODE mode this grows to at most 10 entries; in TWO_CODE it holds the front
     * shot, then the reverse.
     */
    private var photoPaths = ArrayList<String>() // 文档拍摄图片

    /**
     * The listener runs on the main executor, so binding and view access happen on the UI thread;
     * switchCamera and a successful permission request call this again to rebind.
     */
    private fun initCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            // A provider that failed to start leaves the camera unbound instead of crashing.
            cameraProvider = runCatching { providerFuture.get() }.getOrNull() ?: return@addListener
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * unbindAll comes first so a rebind, such as after a lens switch, replaces the old use cases
     * instead of adding to them. Any exception, such as no camera matching the selector, is
     * reported to Bugly and leaves the camera unbound.
     */
    private fun bindCameraUseCases() {
        try {
            cameraProvider?.unbindAll()

            val ratioType = ScreenRatios.getRatioType(this)
            // display is null while the view is not attached, so rotation falls back to 0.
            val rotation = binding.ivCamera.display?.rotation ?: 0

            val preview = Preview.Builder()
                .setTargetAspectRatio(ratioType)
                .setTargetRotation(rotation)
                .build()

            // Uses the same ratio and rotation as the preview so the saved frame matches what was
            // shown on screen.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(ratioType)
                .setTargetRotation(rotation)
                .build()

            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(if (isFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
                .build()

            preview.setSurfaceProvider(binding.ivCamera.surfaceProvider)

            cameraProvider?.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageCapture
            )
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Does nothing if imageCapture has not been bound yet. Callbacks run on the main executor, so
     * onPhotoCaptured can change views and photoPaths directly.
     */
    private fun takePhoto() {
        val photoFile = ImageCaptureHelper.generateFileName()

        val outputOptions = ImageCapture.OutputFileOptions.Builder(File(photoFile)).build()
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    ToastHelper.showCustomToast(exc.message ?: "拍照失败")
                    CrashReport.postCatchedException(exc)
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    onPhotoCaptured(photoFile)
                }
            }
        )
    }

    /**
     * Routes a new photo by mode. Example: ONE_CODE with pageMode 1 and 10 paths rejects an 11th
     * shot with a toast; TWO_CODE saves the first shot as the front, flips isFrontSide and shows
     * the reverse hint, then a second shot opens generation with both paths; THREE_CODE and
     * FOUR_CODE open generation at once.
     */
    private fun onPhotoCaptured(imagePath: String) {
        if (captureMode == GenerateType.ONE_CODE.code) {
            if (pageMode > 0) {
                if (photoPaths.size < 10) {
                    photoPaths.add(imagePath)
                    refreshPreviewUi()
                } else {
                    ToastHelper.showCustomToast("已经到拍摄照片最大张数")
                }
            } else {
                photoPaths.add(imagePath)
                openPhotoGenerating()
            }
            // Runs after refreshPreviewUi, so the tabs end hidden even when refreshPreviewUi just
            // showed them; switching between single and multi page is no longer offered after a
            // ONE_CODE shot.
            binding.tabLayout.visibility = View.GONE
        } else if (captureMode == GenerateType.TWO_CODE.code) {
            photoPaths.add(imagePath)
            if (isFrontSide) {
                isFrontSide = false
                refreshPreviewUi()
            } else {
                openPhotoGenerating()
            }
        } else if (captureMode == GenerateType.THREE_CODE.code || captureMode == GenerateType.FOUR_CODE.code) {
            photoPaths.add(imagePath)
            openPhotoGenerating()
        }
    }

    /**
     * Flips the lens flag, then initCamera fetches the provider again and rebinds with the new
     * selector.
     */
    private fun switchCamera() {
        isFrontCamera = !isFrontCamera
        initCamera()
    }

    /**
     * buildApiModel copies photoPaths, so clearing the list after the launch does not empty the
     * model that was passed on.
     */
    private fun openPhotoGenerating() {
        finish()
        RealPhotoGeneratingActivity.launch(buildApiModel(), 3, isFrontCamera)
        photoPaths.clear()
    }

    /**
     * Called at start, on tab change, after a capture and after the batch is cleared. Example:
     * multi-page with 3 paths shows the third image as the thumbnail and the count "3"; with 0
     * paths the batch container is hidden.
     */
    private fun refreshPreviewUi() {
        when (captureMode) {
            GenerateType.ONE_CODE.code -> {
                binding.tabLayout.visibility = View.VISIBLE
                if (pageMode > 0 && photoPaths.size > 0) {
                    binding.ivMorePhoto.loadImage(File(photoPaths[photoPaths.size - 1]))
                    binding.tvPhotoCount.text = photoPaths.size.toString()
                    binding.clMorePhotoContainer.visibility = View.VISIBLE
                } else {
                    binding.clMorePhotoContainer.visibility = View.GONE
                }
            }
            GenerateType.TWO_CODE.code -> {
                binding.clIdCard.visibility = View.VISIBLE
                if (isFrontSide) {
                    binding.ivIdCardFront.visibility = View.VISIBLE
                    binding.ivIdCardReverse.visibility = View.GONE
                    binding.tvIdCardDesc.text = resources.getString(AppRealR.string.identify_front_desc)
                } else {
                    binding.ivIdCardFront.visibility = View.GONE
                    binding.ivIdCardReverse.visibility = View.VISIBLE
                    binding.tvIdCardDesc.text = resources.getString(AppRealR.string.identify_reverse_desc)
                }
            }
            GenerateType.THREE_CODE.code -> {
                binding.titleBar.bindLifecycle(0, 1) { it.setLifecycleOwner(this@RealCameraActivity) }
            }
        }
    }

    /**
     * Each listener disables its view for 1000 ms so quick repeated taps do not trigger more than
     * one capture, lens switch or launch.
     */
    private fun setupClickListeners() {
        binding.ivCameraBtn.apply {
            setOnClickListener {
                isClickable = false
                pendingAction = 0
                checkPermissionsAndCapture()
                postDelayed({
                    isClickable = true
                }, 1000)
            }
        }
        binding.ivReversalBtn.apply {
            setOnClickListener {
                isClickable = false
                pendingAction = 1
                checkPermissionsAndCapture()
                postDelayed({
                    isClickable = true
                }, 1000)
            }
        }
        binding.clPhoto.apply {
            setOnClickListener {
                isClickable = false
                openGallery()
                postDelayed({
                    isClickable = true
                }, 1000)
            }
        }
        binding.ivCamera.setOnClickListener {
            resetTip()
        }
        binding.clMorePhotoContainer.apply {
            setOnClickListener {
                isClickable = false
                // Returning RESULT_OK under requestCode clears the batch in onActivityResult.
                LookMorePhotoActivity.launch(
                    this@RealCameraActivity,
                    buildApiModel(),
                    isFrontCamera,
                    requestCode
                )
                postDelayed({
                    isClickable = true
                }, 1000)
            }
        }
    }

    // 检查权限并执行相应操作
    private fun checkPermissionsAndCapture() {
        // All three must be granted; if any is missing the permission dialog is shown and the
        // pending action is not run.
        val hasCamera = PermissionX.isGranted(this, CAMERA)
        val hasWriteStorage = PermissionX.isGranted(this, WRITE_EXTERNAL_STORAGE)
        val hasReadStorage = PermissionX.isGranted(this, READ_EXTERNAL_STORAGE)

        if (hasCamera && hasWriteStorage && hasReadStorage) {
            resetTip()
            when (pendingAction) {
                0 -> takePhoto()
                1 -> switchCamera()
            }
        } else {
            val permissionText = getString(R.string.permission_camera)
            PermissionDialog(permissionText, object : PermissionDialog.Listener {
                override fun cancel() {
                    // On a first cancel, when is_not_new_people is unset, marks it and sets
                    // not_show_interstitial_flag; the screen closes either way.
                    if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
                        KeyValueStore.getInstance().putBoolean("is_not_new_people", true)
                        KeyValueStore.getInstance().putBoolean("not_show_interstitial_flag", true)
                        finish()
                    }
                    finish()
                }

                override fun onConfirm() {
                    reRequestPermissions()
                }
            }).show(supportFragmentManager, "PermissionDialog")
        }
    }

    /**
     * Copies photoPaths into a new list and adds the current source and target languages from
     * LanguageSettings.
     */
    private fun buildApiModel(): ApiCommonModel =
        ApiCommonModel(ArrayList(photoPaths), LanguageSettings.getSourceLanguage(), LanguageSettings.getTargetLanguage())

    private fun openGallery() {
        resetTip()
        // Passes whether single-page mode is active. In TWO_CODE only the first picked path goes
        // through onPhotoCaptured, so the front and reverse steps work the same as with the
        // camera; other modes replace the whole batch with the picked paths.
        GalleryPicker.pick(pageMode == 0, this) { paths ->
            if (captureMode == GenerateType.TWO_CODE.code) {
                onPhotoCaptured(paths[0])
            } else {
                photoPaths.clear()
                photoPaths.addAll(paths)
                openPhotoGenerating()
            }
        }
    }

    // 重新请求权限
    private fun reRequestPermissions() {
        val requiredPermissions = arrayListOf(
            CAMERA,
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
        )
        // Denied permissions get a reason dialog. Once all are granted the camera is rebound; any
        // refusal closes the screen.
        PermissionX.init(this).permissions(requiredPermissions).onExplainRequestReason { scope, deniedList ->
            val rationaleMessage = getString(R.string.permission_camera_self)
            scope.showRequestReasonDialog(
                PermissionReason(rationaleMessage, deniedList)
            )
        }.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                initCamera()
            } else {
                finish()
            }
        }
    }

    //显示功能引导弹窗
    private fun showFunctionDialogIfNeeded() {
        // Each entry type has its own flag that defaults to true, is read, then set to false, so
        // the guide dialog shows only on the first resume for that type; any unmatched value uses
        // is_function_get_text.
        val funEnterType = FunEnterTypeStore.getFunEnterType()

        val isShowFunction = when (funEnterType) {
            GenerateType.ONE_CODE.code -> KeyValueStore.getInstance().getBoolean("is_function_scan_text", true).also {
                KeyValueStore.getInstance().putBoolean("is_function_scan_text", false)
            }
            GenerateType.TWO_CODE.code -> KeyValueStore.getInstance().getBoolean("is_function_id_card", true).also {
                KeyValueStore.getInstance().putBoolean("is_function_id_card", false)
            }
            GenerateType.THREE_CODE.code -> KeyValueStore.getInstance().getBoolean("is_function_translate", true).also {
                KeyValueStore.getInstance().putBoolean("is_function_translate", false)
            }
            else -> KeyValueStore.getInstance().getBoolean("is_function_get_text", true).also {
                KeyValueStore.getInstance().putBoolean("is_function_get_text", false)
            }
        }

        if (isShowFunction) {
            val dialog = RealFunctionDialog()
            dialog.show(supportFragmentManager, "RealFunctionDialog")
        }
    }

    /**
     * Only FOUR_CODE has a title-bar tip to hide; other modes ignore the call.
     */
    private fun resetTip() {
        if (captureMode == GenerateType.FOUR_CODE.code) {
            binding.titleBar.hideTip()
        }
    }

    override fun initView() {
        StatusBarHelper.hideStatusBar(this)
        StatusBarHelper.setLightMode(this, false)
        // Must be read before setupTabLayout and refreshPreviewUi, which both branch on captureMode.
        captureMode = FunEnterTypeStore.getFunEnterType()
        binding.titleBar.apply {
            setBackModel(0)
            setStatusBarHeight(true)
            // Applies the same first-time flags as the permission cancel path, then closes the
            // screen and returns true.
            bindBack(this@RealCameraActivity) {
                if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
                    KeyValueStore.getInstance().putBoolean("is_not_new_people", true)
                    KeyValueStore.getInstance().putBoolean("not_show_interstitial_flag", true)
                }
                finish()
                true
            }
        }

        setupTabLayout(binding.tabLayout, captureMode)
        refreshPreviewUi()
        initCamera()
        setupClickListeners()
    }

    /**
     * Only RESULT_OK with this screen's requestCode clears the batch; other results pass straight
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                photoPaths.clear()
                refreshPreviewUi()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("")
    override fun onBackPressed() {
        super.onBackPressed()
        if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
            KeyValueStore.getInstance().putBoolean("is_not_new_people", true)
            KeyValueStore.getInstance().putBoolean("not_show_interstitial_flag", true)
            finish()
        }
    }

    /**
     * Runs on every resume, so the guide check and a page-view stat for the current captureMode
     * repeat each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        showFunctionDialogIfNeeded()
        when (captureMode) {
            GenerateType.ONE_CODE.code -> {
                AdStatsReporter.report("文档扫描单页拍摄页")
            }
            GenerateType.TWO_CODE.code -> {
                AdStatsReporter.report("证件扫描拍摄页")
            }
            GenerateType.THREE_CODE.code -> {
                AdStatsReporter.report("拍照翻译拍摄页")
            }
            GenerateType.FOUR_CODE.code -> {
                AdStatsReporter.report("提取文字拍摄页")
            }
        }
    }

    /**
     * The tab position becomes pageMode: 0 single page, any other value multi-page batching.
     */
    override fun onTabSelected(position: Int) {
        pageMode = position
        refreshPreviewUi()
        if (position == 0) {
            AdStatsReporter.report("文档扫描单页拍摄页")
        } else {
            AdStatsReporter.report("文档扫描多页拍摄页")
        }
    }

    override fun onDefaultTabSelected() {
        // Opens the payment web view through PayHelper.
        PayHelper.openPayWebView()
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    companion object {
        /**
         * Starts the screen with no extras, so the mode must already be stored in
         * FunEnterTypeStore before calling this, since initView reads it from there.
         */
        fun start() {
            ActivityUtils.startActivity(RealCameraActivity::class.java)
        }
    }
}
