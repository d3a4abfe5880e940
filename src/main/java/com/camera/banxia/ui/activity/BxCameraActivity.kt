/*
 * Camera screen that takes document photos with CameraX, or picks one from the gallery, and passes
 * the file paths to PhotoGeneratingActivity. The card type read in initView chooses the guide
 * overlay. For SFZ it collects two images before leaving; for every other type it collects one.
 * The shutter and lens-switch buttons record a pending action and then go through a permission
 * check, which either runs the action or shows a dialog that requests permissions and rebinds the
 * camera. The provider, the ImageCapture and the lens flag are fields that each rebind reads and
 * replaces.
 */
package com.camera.banxia.ui.activity

import android.Manifest
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.model.CardType
import com.blankj.utilcode.util.ActivityUtils
import com.camera.banxia.R
import app.ui.ActivityBxCameraBinding
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity
import com.tencent.bugly.crashreport.CrashReport
import dialog.PermissionDialog
import dialog.PermissionReason
import com.permissionx.guolindev.request.ExplainScope
import java.io.File
import app.pay.FunEnterTypeStore
import com.permissionx.guolindev.PermissionX
import stats.AdStatsReporter
import account.UserSession
import util.GalleryPicker
import app.media.PhotoSaver
import app.media.ScreenRatios
import app.media.ToastHelper
import util.WindowHelper

/**
 * 相机拍摄页面
 */
class BxCameraActivity : BaseActivity() {
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * When true the front lens is required, otherwise the back lens; it starts false, so the back
     * lens opens first.
     */
    private var backCamera = false
    /**
     * 0 means take a photo and 1 means switch lens; checkPermissionsAndCapture reads it once all
     * permissions are held.
     */
    private var pendingAction: Int = 0
    /**
     * Stays true until the first SFZ image arrives; that image is the emblem side and the second
     * is the portrait side.
     */
    private var isFirstCapture: Boolean = true
    /**
     * Holds at most two paths for SFZ and exactly one for other types before the screen hands them
     * off.
     */
    private var capturedPaths = arrayListOf<String>()
    private var cardType = CardType.SFZ.value

    /**
     * The first access also calls setContentView, so the first use of binding in initView is what
     * installs the layout.
     */
    val binding: ActivityBxCameraBinding by lazy {
        ActivityBxCameraBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun initView() {
        WindowHelper.setTransparentStatusBar(this)
        WindowHelper.setLightStatusBar(this, false)
        // For types other than SFZ and HZ, the overlay visibility is left as the layout defines
        // it.
        cardType = FunEnterTypeStore.getFunEnterType()
        if (cardType == CardType.SFZ.value) {
            binding.idCardGuideLayout.visibility = View.VISIBLE
            binding.guideText.setText(resources.getString(R.string.national_emblem))
            binding.guideText.visibility = View.VISIBLE
            binding.passportGuide.visibility = View.INVISIBLE
        } else if (cardType == CardType.HZ.value) {
            binding.idCardGuideLayout.visibility = View.INVISIBLE
            binding.guideText.visibility = View.INVISIBLE
            binding.passportGuide.visibility = View.VISIBLE
        }
        binding.backButton.setOnClickListener(::onBackButtonClick)

        //初始化相机
        startCameraProvider()

        //绑定点击事件
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()

        //记录日志
        if (cardType == CardType.SFZ.value) {
            AdStatsReporter.reportPage("身份证拍摄页")
        } else if (cardType == CardType.HZ.value) {
            AdStatsReporter.reportPage("护照拍摄页")
        } else if (cardType == CardType.YHK.value) {
            AdStatsReporter.reportPage("银行卡拍摄页")
        } else if (cardType == CardType.YYZZ.value) {
            AdStatsReporter.reportPage("营业执照拍摄页")
        }
    }

    override fun initListener() {
    }


    /**
     * Called from initView, after permissions are granted, and on each lens toggle. The listener
     * runs on the main thread. If get() throws, it returns quietly and nothing is bound, so the
     * preview stays empty.
     */
    private fun startCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                try {
                    cameraProvider = cameraProviderFuture.get()
                } catch (ignored: Exception) {
                    return@addListener
                }
                bindCameraUseCases()
            }, ContextCompat.getMainExecutor(this)
        )
    }

    private fun bindCameraUseCases() {
        try {
            // Clears earlier use cases so a rebind after a lens toggle does not add a second
            // preview or capture on top of them.
            cameraProvider?.unbindAll()
            val aspectRatio = ScreenRatios.getRatioType(this)
            // The display is null until the preview view is attached to a window, so rotation
            // falls back to 0.
            val rotation = if (binding.previewView.display == null) {
                0
            } else {
                binding.previewView.display.rotation
            }
            val preview = Preview.Builder().setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation).build()
            imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build()
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(if (backCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
                .build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            // Binding to this activity's lifecycle starts and stops the camera with it; any
            // failure goes to CrashReport and leaves the preview empty.
            cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture!!)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    private fun takePhoto() {
        // The path is created before capture so the same value can be handed on when the save
        // succeeds.
        val mFilePath = PhotoSaver.createImageFilePath()
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(File(mFilePath)).build()
        // If the camera has not been bound yet, a tap does nothing and shows nothing.
        if (imageCapture != null) {
            imageCapture!!.takePicture(
                outputFileOptions, ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        onPhotoCaptured(mFilePath)
                    }

                    override fun onError(exception: ImageCaptureException) {
                        ToastHelper.showToast(exception.message ?: "拍照失败")
                        CrashReport.postCatchedException(exception)
                    }
                })
        }
    }

    private fun onNoopClick(view: View?) {
    }

    private fun bindClickListeners() {
        val shutterButton = binding.shutterButton
        shutterButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Disables the button for 1000 ms to drop repeated taps; it is re-enabled
                        // on that timer whatever the result.
                        shutterButton.isClickable = false
                        pendingAction = 0
                        checkPermissionsAndCapture()
                        shutterButton.postDelayed({
                            shutterButton.isClickable = true
                        }, 1000L)
                    }
                })
        val switchLensButton = binding.switchLensButton
        switchLensButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                switchLensButton.isClickable = false
                pendingAction = 1
                checkPermissionsAndCapture()
                switchLensButton.postDelayed({
                    switchLensButton.isClickable = true
                }, 1000L)
            }
        })
        val galleryButton = binding.galleryButton
        galleryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                galleryButton.isClickable = false
                pickFromGallery()
                galleryButton.postDelayed({
                    galleryButton.isClickable = true
                }, 1000L)
            }
        })
        binding.previewView.setOnClickListener(::onNoopClick)
    }

    private fun checkPermissionsAndCapture() {
        val hasCameraPermission = PermissionX.isGranted(
            this, Manifest.permission.CAMERA
        )
        val hasWritePermission = PermissionX.isGranted(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val hasReadPermission = PermissionX.isGranted(
            this, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // All three permissions must be held; if any one is missing the dialog opens, and
        // cancelling it closes the screen.
        if (!hasCameraPermission || !hasWritePermission || !hasReadPermission) {
            PermissionDialog(
                getString(com.belvovia.common.R.string.permission_camera),
                object : PermissionDialog.Listener {
                    override fun onConfirm() {
                        requestCameraPermissions()
                    }

                    override fun cancel() {
                        finish()
                    }
                }).show(supportFragmentManager, "PermissionDialog")
        } else {
            // After a grant through the dialog, handlePermissionResult only rebinds the camera, so
            // the pending action runs on the next tap.
            if (pendingAction == 0) {
                takePhoto()
            } else if (pendingAction == 1) {
                toggleCamera()
            }
        }
    }

    private fun requestCameraPermissions() {
        val permissionList = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // When PermissionX needs a rationale, it shows the reason dialog listing the denied
        // permissions.
        PermissionX.init(this).permissions(permissionList).onExplainRequestReason { scope, deniedList ->
            showPermissionDenied(
                scope, deniedList
            )
        }.request { allGranted, grantedList, deniedList ->
            handlePermissionResult(allGranted, grantedList, deniedList)
        }
    }

    private fun handlePermissionResult(
        allGranted: Boolean, grantedList: List<String>, deniedList: List<String>
    ) {
        // A single denied permission closes the screen.
        if (allGranted) {
            startCameraProvider()
        } else {
            finish()
        }
    }

    private fun toggleCamera() {
        // Flips the lens and rebinds; bindCameraUseCases unbinds the old use cases first.
        backCamera = !backCamera
        startCameraProvider()
    }

    private fun showPermissionDenied(scope: ExplainScope, deniedList: MutableList<String>) {
        val permissionReason = PermissionReason(
            getString(com.belvovia.common.R.string.permission_camera_self), deniedList
        )
        scope.showRequestReasonDialog(permissionReason)
    }

    private fun pickFromGallery() {
        // Only the first returned path is used.
        GalleryPicker.pick(true, this) {
            onPhotoCaptured(it[0])
        }
    }

    private fun onPhotoCaptured(filePath: String) {
        // Example for SFZ: the first image gives [a], clears isFirstCapture and switches the guide
        // to portrait; the second gives [a, b] and finishes with both.
        if (cardType == CardType.SFZ.value) {
            capturedPaths.add(filePath)
            if (isFirstCapture) {
                isFirstCapture = false
                updateGuideView()
            } else {
                finishWithResult()
            }
        } else {
            // Clearing before adding keeps only the latest image for single-image types.
            capturedPaths.clear()
            capturedPaths.add(filePath)
            PhotoGeneratingActivity.start(buildUploadModel(), 3, backCamera)
            finish()
        }
    }

    private fun updateGuideView() {
        // onPhotoCaptured calls this only after clearing isFirstCapture, so from there the
        // portrait branch runs.
        if (isFirstCapture) {
            binding.portraitGuide.visibility = View.GONE
            binding.emblemGuide.visibility = View.VISIBLE
            binding.guideText.setText(resources.getString(R.string.national_emblem))
        } else {
            binding.emblemGuide.visibility = View.GONE
            binding.portraitGuide.visibility = View.VISIBLE
            binding.guideText.setText(resources.getString(R.string.portrait))
        }
    }

    private fun finishWithResult() {
        // finish is called before the next screen is started. The path list is cleared after the
        // model has been built from a copy of it.
        finish()
        PhotoGeneratingActivity.start(buildUploadModel(), 3, backCamera)
        capturedPaths.clear()
    }

    private fun buildUploadModel(): ApiCommonModel {
        // Pairs a copy of the paths with the user id and token from UserSession.
        return ApiCommonModel(ArrayList(capturedPaths), UserSession.getUserId(), UserSession.getToken())
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(BxCameraActivity::class.java)
        }
    }

    private fun onBackButtonClick(view: View?) {
        finish()
    }
}
