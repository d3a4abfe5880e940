/*
 * Shows the about screen. initView makes the status bar translucent with dark icons and sets up
 * the title bar. It fills in a fixed version label and renders the about text from a string
 * resource with one tappable, coloured, underlined span. initListener only sets the title text.
 */
package com.belvovia.common.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.belvovia.common.R
import com.belvovia.common.databinding.ActivityAboutBinding
import com.belvovia.common.ui.base.BaseActivity
import util.StatusBarHelper

class AboutActivity : BaseActivity() {

    private val binding by inflate<ActivityAboutBinding>()

    override fun initListener() {
        binding.titleBar.setTitle("关于我们")
    }

    override fun initView() {
        StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setLightMode(this, true)
        binding.titleBar.apply {
            setBackModel(0)
            setStatusBarHeight(true)
        }
        binding.versionText.text = "V1.0.1"
        val defaultSignature = resources.getString(R.string.activity_about)
        val spannableString = SpannableString(defaultSignature)
        // The span runs from the first "b" in the resource text to its end. For example, in a
        // 20-character text with "b" at index 12, characters 12 to 19 get the link style.
        val startIndex = spannableString.indexOf("b")
        val endIndex = spannableString.length
        // With SPAN_INCLUSIVE_INCLUSIVE, text later inserted at either edge of the range would
        // also take the link style.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The colour and underline are applied each time the span is drawn, so they
                // override the view's normal text paint only inside the range.
                ds.color = resources.getColor(R.color.color_FF575FF2)
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
            }

        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // stops the default tint from flashing over the span when it is pressed.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.highlightColor = Color.TRANSPARENT
        binding.agreementText.text = spannableString
    }
}
