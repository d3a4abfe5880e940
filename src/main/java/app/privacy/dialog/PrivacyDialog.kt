/*
 * Shows a non-cancellable consent dialog whose text holds two tappable links, each opening
 * PrivacyActivity with a different index. onCreateView sets up the window, inflates the layout and
 * wires the buttons and links, and onStart then sizes the window. Both buttons dismiss the dialog
 * before they notify the optional listener.
 */
package app.privacy.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bytedance.tools.R
import com.belvovia.common.activity.PrivacyActivity

/**
 * The listener is nullable, so with none set the buttons only close the dialog.
 */
class PrivacyDialog(val listener: ConfirmListener? = null) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs before inflation because requestFeature must be called before window content
        // is added.
        configureWindow()
        // 获取xml
        val view = inflater.inflate(R.layout.dialog_provacy, container, false)
        setupContent(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            // The width is 85% of the display width in pixels, so 1080 becomes 918, and the height
            // follows the content.
            it.window!!.setLayout((width * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 窗口配置
     */
    fun configureWindow() {
        val window = dialog?.window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.CENTER
        dialog?.window!!.attributes = attributes
        // 隐藏标题
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // 外部点击无效
        dialog?.setCanceledOnTouchOutside(false)
        // With cancelable also off, neither an outside tap nor the back key closes the dialog,
        // which leaves the two buttons.
        dialog?.setCancelable(false)
        //设置窗口背景色
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    /**
     * 填充内容
     */

    fun setupContent(view: View) {
        view.findViewById<View>(R.id.tv_enter).setOnClickListener(::onConfirmClick)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(::onCancelClick)

        val textView = view.findViewById<TextView>(R.id.tv_content)
        val contentStr = resources.getString(R.string.dialog_privacy_content)
        val spannableString = SpannableString(contentStr)

        // 查找指定区域
        val startPrivacy = contentStr.indexOf("《")
        val endPrivacy = contentStr.indexOf("》") + 1
        // The second link covers the four characters before the first "策", then "策" and one more;
        // with "策" at index 20 the span is 16 to 22, six characters.
        val startPolicy = contentStr.indexOf("策") - 4
        val endPolicy = contentStr.indexOf("策") + 2

        // 设置可点击链接
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(0, requireActivity())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // This replaces the default link styling with the blue color and an underline.
                ds.color = resources.getColor(R.color.text_blue)
                ds.isUnderlineText = true
            }
        }, startPrivacy, endPrivacy, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(1, requireActivity())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_blue)
                ds.isUnderlineText = true
            }
        }, startPolicy, endPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // ClickableSpan taps only reach onClick with LinkMovementMethod set, and the transparent
        // highlight hides the tap flash.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        textView.text = spannableString
    }

    /**
     * 当点击确定
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        listener?.onConfirm()
    }

    /**
     * 当点击取消
     */
    private fun onCancelClick(view: View) {
        dismiss()
        listener?.cancel()
    }


    /**
     * The host implements this to learn which button closed the dialog.
     */
    interface ConfirmListener {
        fun cancel()
        fun onConfirm()
    }
}
