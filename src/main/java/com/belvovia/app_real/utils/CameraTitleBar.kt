/*
 * A vertical title bar built entirely in code: a status-bar spacer, then a row with the back
 * button, centred language pickers and a balancing spacer, then a tip line. The constructor builds
 * the whole tree and sets the black back icon. The owning screen then wires it with bindBack and,
 * for translation, bindLifecycle. It may also call hideTip, setBackModel or setStatusBarHeight at
 * any time.
 */
package com.belvovia.app_real.utils

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.GenerateType
import app.pay.FunEnterTypeStore
import com.belvovia.common.R
import language.LanguagePicker

/**
 * Title bar of the paid camera screen: a status-bar spacer, the back button, the translation
 * language pickers (shown by [bindLifecycle]) and, for text extraction, a tip until [hideTip].
 */
class CameraTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The density is read once, at construction. It must stay declared above init, because dp uses
     * it there and Kotlin runs property initializers and init blocks in declaration order.
     */
    private val density = resources.displayMetrics.density
    private val statusBar = View(context)
    private val ivBack = ImageView(context)
    private val languageRow = LinearLayout(context)
    val sourcePicker = LanguagePicker(context, true)
    val targetPicker = LanguagePicker(context, false)
    private val tvTip = TextView(context)

    init {
        orientation = VERTICAL
        // getIdentifier returns 0 when the platform dimen does not exist, which selects the 24 dp
        // fallback.
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else dp(24)
        addView(statusBar, LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight))

        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        // With 12 dp of padding on each side of the 48 dp box, 24 dp is left for the arrow icon.
        ivBack.setPadding(dp(12), dp(12), dp(12), dp(12))
        ivBack.contentDescription = "返回"
        row.addView(ivBack, LayoutParams(dp(48), dp(48)))

        languageRow.orientation = HORIZONTAL
        languageRow.gravity = Gravity.CENTER
        // The row stays hidden until bindLifecycle runs, so a screen that never calls it shows
        // only the back button.
        languageRow.visibility = GONE
        val arrow = TextView(context)
        arrow.text = "→"
        arrow.setTextColor(0xFFFFFFFF.toInt())
        languageRow.addView(sourcePicker)
        languageRow.addView(arrow)
        languageRow.addView(targetPicker)
        row.addView(languageRow, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Keeps the pickers centred against the back button.
        row.addView(View(context), LayoutParams(dp(48), dp(48)))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        tvTip.text = "点击画面可对焦，请保持文字清晰完整"
        tvTip.setTextColor(0xFFFFFFFF.toInt())
        tvTip.setBackgroundColor(0x99000000.toInt())
        tvTip.gravity = Gravity.CENTER
        tvTip.setPadding(dp(8), dp(6), dp(8), dp(6))
        // The function-entry type is read once, here. The tip appears only when that type equals
        // GenerateType.FOUR_CODE's code, and later changes to the type do not update it.
        tvTip.visibility =
            if (FunEnterTypeStore.getFunEnterType() == GenerateType.FOUR_CODE.code) VISIBLE else GONE
        addView(tvTip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setBackModel(0)
    }

    /** 0 (or null) the black back arrow, any other value the white one. */
    fun setBackModel(type: Int?) {
        ivBack.setImageResource(if ((type ?: 0) == 0) R.mipmap.ic_left_back_black else R.mipmap.ic_whtie_back)
    }

    /** true shows the status-bar spacer, false removes it. */
    fun setStatusBarHeight(visible: Boolean) {
        statusBar.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The back button runs [onBack]; when it returns false (not handled) the activity finishes.
     * Taps are ignored for 1000 ms after one.
     */
    fun bindBack(activity: Activity, onBack: () -> Boolean) {
        ivBack.setOnClickListener { v ->
            v.isClickable = false
            if (!onBack()) activity.finish()
            // The re-enable is posted on the view, so it is scheduled even when onBack or finish
            // has closed the activity.
            v.postDelayed({ v.isClickable = true }, 1000)
        }
    }

    /**
     * Shows the language pickers with the languages at [sourceIndex] and [targetIndex] of
     * LanguageSettings.languages selected (and stored), and hands each picker to [bind].
     */
    fun bindLifecycle(sourceIndex: Int, targetIndex: Int, bind: (LanguagePicker) -> Unit) {
        // Both pickers are selected before the row is shown and before bind runs, so bind receives
        // pickers that are already set. The source picker is bound before the target.
        sourcePicker.select(sourceIndex)
        targetPicker.select(targetIndex)
        languageRow.visibility = VISIBLE
        bind(sourcePicker)
        bind(targetPicker)
    }

    fun hideTip() {
        tvTip.visibility = GONE
    }

    /**
     * The result is truncated, not rounded. At density 2.625, dp(6) is 15.75, which becomes 15 px,
     * and dp(48) is exactly 126 px.
     */
    private fun dp(value: Int): Int = (value * density).toInt()
}
