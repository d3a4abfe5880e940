/*
 * Shows a recognition result. start packs the type, image location and text into Intent extras,
 * and initView reads them back, shows the image and editable text, and wires three buttons. Back
 * and continue both just close the screen.
 */
package com.camera.banxia.ui.activity.ui

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import app.ui.InputBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.common.ui.base.BaseActivity
import app.model.CardType
import app.media.ToastHelper

class RecognizeResultActivity : BaseActivity() {
    private var resultType: Int = CardType.SFZ.value
    private lateinit var resultText: String
    private lateinit var resultImage: String

    companion object {
        /**
         * A null image or text is sent as an empty string, so initView never sees these extras
         * missing when the screen is opened this way.
         */
        fun start(resultType: Int, resultImage: String?, resultText: String?) {
            val intent = Intent(Utils.getApp(), RecognizeResultActivity::class.java)
            intent.putExtra("resultType", resultType)
            intent.putExtra("resultImage", resultImage ?: "")
            intent.putExtra("resultText", resultText ?: "")
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * The first access inflates the layout and also sets it as the content view, so the first use
     * of binding in initView puts the screen up.
     */
    private val binding: InputBinding by lazy {
        InputBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun initView() {
        resultType = intent.getIntExtra("resultType", CardType.SFZ.value)
        resultText = intent.getStringExtra("resultText") ?: ""
        resultImage = intent.getStringExtra("resultImage") ?: ""
        binding.backButton.setOnClickListener {
            // The view stays unclickable for 1000 ms after a tap, so a quick double tap cannot run
            // the handler twice.
            it.isClickable = false
            finish()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.continueButton.setOnClickListener {
            it.isClickable = false
            finish()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.copyButton.setOnClickListener {
            it.isClickable = false
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Reads the field at tap time rather than resultText, so any edits the user made are
            // what gets copied.
            clipboard.text = binding.input.getText().toString()
            ToastHelper.showToast("已经复制到剪切板")
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.resultImage.setImageURI(Uri.parse(resultImage))
        binding.input.setText(resultText)
    }

    override fun initListener() {

    }

}
