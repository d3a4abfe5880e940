/*
 * Shows the text handed in by start, titles the screen by the stored feature entry type, records
 * that the user has reached a result, and reports a page view on each resume.
 */
package com.belvovia.app_real.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.media.KeyValueStore
import app.media.ToastHelper
import app.model.GenerateType
import app.pay.FunEnterTypeStore
import com.belvovia.app_real.databinding.ActivityRealTextResultBinding
import com.belvovia.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import stats.AdStatsReporter

/**
 * The text of photo translation or text extraction, editable; "复制" puts the current text on
 * the clipboard.
 */
class RealTextResultActivity : BaseActivity() {

    private val binding by lazy { ActivityRealTextResultBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun initView() {
        binding.tvTitle.text =
            if (FunEnterTypeStore.getFunEnterType() == GenerateType.THREE_CODE.code) "拍照翻译" else "提取文字"
        // A missing extra shows an empty field rather than failing.
        binding.etResult.setText(intent.getStringExtra(EXTRA_TEXT) ?: "")

        // As on the image result screen, reaching a result marks the user as not new.
        if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
            // Done only once: the check skips both writes when the flag is already set.
            KeyValueStore.getInstance().putBoolean("is_not_new_people", true)
            KeyValueStore.getInstance().putBoolean("not_show_interstitial_flag", true)
        }
    }

    override fun initListener() {
        binding.tvBack.setOnClickListener { finish() }
        binding.tvGoHome.setOnClickListener {
            // Off for one second against a double tap; this screen closes before the main screen
            // opens.
            it.isClickable = false
            finish()
            RealMainActivity.start()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.tvCopy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies what the field holds now, including the user's edits, not the text first
            // passed in.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", binding.etResult.text.toString()))
            ToastHelper.showToast("已复制")
        }
    }

    override fun onResume() {
        super.onResume()
        // Entry types other than the two checked report nothing.
        if (FunEnterTypeStore.getFunEnterType() == GenerateType.THREE_CODE.code) {
            AdStatsReporter.report("拍照翻译结果页")
        } else if (FunEnterTypeStore.getFunEnterType() == GenerateType.FOUR_CODE.code) {
            AdStatsReporter.report("提取文字结果页")
        }
    }

    companion object {
        private const val EXTRA_TEXT = "extra_text"

        fun start(text: String) {
            // Uses the application context, so callers need no activity at hand.
            val intent = Intent(Utils.getApp(), RealTextResultActivity::class.java)
            intent.putExtra(EXTRA_TEXT, text)
            ActivityUtils.startActivity(intent)
        }
    }
}
