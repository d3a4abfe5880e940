/*
 * Shows the captured page images in a pager with a page counter. launch packs the model and camera
 * facing into the intent, initView reads them back, and the buttons either leave without a result
 * or set RESULT_OK, which the caller acts on.
 */
package com.belvovia.app_real.activity

import android.app.Activity
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.adapter.BitmapImageAdapter
import com.belvovia.app_real.databinding.ActivityLookMorePhotoBinding
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity
import stats.AdStatsReporter

/**
 * Review of the pages collected in multi-page capture. Back returns without a result, so the
 * camera keeps its pages. "开始生成" opens RealPhotoGeneratingActivity with the pages and "清空重拍"
 * discards them; both return RESULT_OK, on which the camera clears its pages.
 */
class LookMorePhotoActivity : BaseActivity() {

    /**
     * First touched in initView, which inflates the layout and makes it the content view.
     */
    private val binding by lazy { ActivityLookMorePhotoBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private lateinit var apiCommonModel: ApiCommonModel
    private var isFrontCamera = false
    private var photoPaths: List<String> = emptyList()

    override fun initView() {
        // A missing or wrong-type extra makes this cast throw, so launch is the way to open this
        // screen.
        @Suppress("DEPRECATION")
        apiCommonModel = intent.getSerializableExtra(EXTRA_MODEL) as ApiCommonModel
        isFrontCamera = intent.getBooleanExtra(EXTRA_FRONT_CAMERA, false)
        // Copied into a new list, so later changes to the model's list do not reach the pager; a
        // null list gives no pages.
        photoPaths = ArrayList(apiCommonModel.morePhotoFileArray ?: arrayListOf())

        binding.viewPager.adapter = BitmapImageAdapter(photoPaths)
        showPageIndex(0)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPageIndex(position)
            }
        })
    }

    override fun initListener() {
        binding.tvBack.setOnClickListener { finish() }
        binding.tvClear.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        binding.tvGenerate.setOnClickListener {
            // Clickability is off for one second to swallow a double tap; with no pages the tap
            // does nothing else.
            it.isClickable = false
            if (photoPaths.isNotEmpty()) {
                // Passes a fresh model holding a copy of the paths and the same letters, along
                // with the value 3 and the camera facing.
                RealPhotoGeneratingActivity.launch(
                    ApiCommonModel(ArrayList(photoPaths), apiCommonModel.fromLetter, apiCommonModel.toLetter),
                    3, isFrontCamera
                )
                setResult(Activity.RESULT_OK)
                finish()
            }
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
    }

    override fun onResume() {
        super.onResume()
        AdStatsReporter.report("文档扫描多页预览页")
    }

    private fun showPageIndex(position: Int) {
        // Positions start at 0, so the second of three pages reads 2/3; an empty list reads 0/0.
        binding.tvPageIndex.text = if (photoPaths.isEmpty()) "0/0" else "${position + 1}/${photoPaths.size}"
    }

    companion object {
        private const val EXTRA_MODEL = "apiCommonModel"
        private const val EXTRA_FRONT_CAMERA = "isFrontCamera"

        /** Opens the review for [model]'s pages; the answer comes to [activity] under [requestCode]. */
        fun launch(activity: Activity, model: ApiCommonModel, isFrontCamera: Boolean, requestCode: Int) {
            val intent = Intent(activity, LookMorePhotoActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            intent.putExtra(EXTRA_FRONT_CAMERA, isFrontCamera)
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
