/*
 * Shows both sides of an identity card, held as Base64 strings in ImageProcessor.imagePaths, and
 * saves them to the gallery. Saving runs on a background thread, writing side 0 and then side 1 to
 * a file and inserting each into the gallery. showMessage reports results as toasts on the UI
 * thread.
 */
package com.camera.banxia.ui.activity.ui

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import app.ui.ActivityRecognizeIdCardResultBxBinding
import com.belvovia.common.ui.base.BaseActivity
import app.media.Base64Helper
import app.media.ImageProcessor
import app.media.PhotoSaver
import app.media.ToastHelper
import kotlin.concurrent.thread

class RecognizeIDCardResultActivity : BaseActivity() {

    private val binding by lazy { ActivityRecognizeIdCardResultBxBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun initView() {

        // Buttons stay disabled for one second after a tap to ignore repeated clicks
        val backView: View = binding.backButton
        backView.setOnClickListener {
            backView.isClickable = false
            this@RecognizeIDCardResultActivity.finish()
            backView.postDelayed({ backView.isClickable = true }, 1000L)
        }

        // With fewer than two entries, both image views keep their layout defaults.
        if (ImageProcessor.imagePaths.size > 1) {
            var bitmap = Base64Helper.base64ToBitmap(ImageProcessor.imagePaths[0])
            binding.firstSideImage.setImageBitmap(bitmap)
            bitmap = Base64Helper.base64ToBitmap(ImageProcessor.imagePaths[1])
            binding.secondSideImage.setImageBitmap(bitmap)
        }

        val saveView: View = binding.saveButton
        saveView.setOnClickListener {
            saveView.isClickable = false
            // Decoding and file writes run off the main thread, and the button is re-enabled after
            // one second whether or not the save has finished.
            thread {
                // Saving reads entries 0 and 1 of imagePaths; a missing entry fails like one that
                // does not decode.
                var bitmap = Base64Helper.base64ToBitmap(ImageProcessor.imagePaths.getOrElse(0) { "" })
                if (bitmap == null) {
                    showMessage("保存失败")
                    return@thread
                }
                PhotoSaver.saveBitmapToFile(
                    bitmap = bitmap,
                    onSuccess = { outputFile ->
                        PhotoSaver.insertToGallery(this@RecognizeIDCardResultActivity, outputFile) {

                        }
                    },
                    onError = {
                        showMessage(it)
                    }
                )

                // A decode failure here ends the thread after side 0 was already handed to
                // saveBitmapToFile, so only the failure message is shown.
                bitmap = Base64Helper.base64ToBitmap(ImageProcessor.imagePaths.getOrElse(1) { "" })
                if (bitmap == null) {
                    showMessage("保存失败")
                    return@thread
                }
                PhotoSaver.saveBitmapToFile(
                    bitmap = bitmap,
                    onSuccess = { outputFile ->
                        PhotoSaver.insertToGallery(this@RecognizeIDCardResultActivity, outputFile) {
                            // Success is reported from the second side's gallery callback alone,
                            // and the first side's callback shows nothing.
                            showMessage("保存成功")
                        }
                    },
                    onError = {
                        showMessage(it)
                    }
                )
            }
            saveView.postDelayed({ saveView.isClickable = true }, 1000L)
        }
    }

    override fun initListener() {

    }

    /**
     * Callbacks from the save thread call this, so the toast is posted to the UI thread.
     */
    private fun showMessage(message: String) {
        runOnUiThread { ToastHelper.showToast(message) }
    }

    companion object Navigator {
        fun launch() {
            ActivityUtils.startActivity(RecognizeIDCardResultActivity::class.java)
        }
    }
}
