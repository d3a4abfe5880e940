/*
 * A custom title bar that inflates layout_top_bar into itself, keeps references to its child views
 * and hides the spinner view. Its back button finishes the hosting Activity. The public setters
 * change the bar's look after construction. setHeadBackgroundMode sets the background and title
 * colours together and passes the matching icon choice to setBackModel, so the colours and the
 * arrow stay matched. All three constructors repeat the same setup, so a change to that setup must
 * be made in each of them.
 */
package com.belvovia.common.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvovia.common.R

/*
状态栏高度+状态栏个性化颜色处理
 */
class TopTitleBar : FrameLayout {
    /**
     * Each constructor fills these public fields with findViewById; a field stays null if the
     * layout lacks its id, and every setter then does nothing because it uses ?.
     */
    var ivBack: ImageView? = null
    var llRoot: LinearLayout? = null
    var tvTitle: TextView? = null
    var tvStatusBar: TextView? = null
    var spinnerView: View? = null
    var tvSave: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this)
        llRoot = findViewById(R.id.ll_root)
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        tvStatusBar = findViewById(R.id.status_bar)
        tvSave = findViewById(R.id.tv_save)
        spinnerView = findViewById(R.id.spinner_view)
        spinnerView?.setVisibility(View.GONE)
        // The view must be created with an Activity context, because the tap casts context to
        // Activity before calling finish.
        ivBack?.setOnClickListener(OnClickListener { v ->
            v.setClickable(false)
            (context as Activity).finish()
            // Clicks come back on after 1000 ms, so taps made while the Activity is finishing
            // cannot call finish again.
            v.postDelayed({ v.setClickable(true) }, 1000)
        })
    }

    /**
     * This is the constructor used when the bar is inflated from XML; its setup is the same as in
     * the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this)
        llRoot = findViewById(R.id.ll_root)
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        tvStatusBar = findViewById(R.id.status_bar)
        tvSave = findViewById(R.id.tv_save)
        spinnerView = findViewById(R.id.spinner_view)
        spinnerView?.setVisibility(View.GONE)
        ivBack?.setOnClickListener(OnClickListener { v ->
            v.setClickable(false)
            (context as Activity).finish()
            v.postDelayed({ v.setClickable(true) }, 1000)
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this)
        llRoot = findViewById(R.id.ll_root)
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        tvStatusBar = findViewById(R.id.status_bar)
        tvSave = findViewById(R.id.tv_save)
        spinnerView = findViewById(R.id.spinner_view)
        spinnerView?.setVisibility(View.GONE)
        ivBack?.setOnClickListener(OnClickListener { v ->
            v.setClickable(false)
            (context as Activity).finish()
            v.postDelayed({ v.setClickable(true) }, 1000)
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setBackModel(type: Int?) {
        // Null counts as 0. Type 0 gives the black arrow, and any other value, such as 1, gives
        // the white arrow.
        when (type ?: 0) {
            0 -> ivBack?.setImageResource(R.mipmap.ic_left_back_black)
            else -> ivBack?.setImageResource(R.mipmap.ic_whtie_back)
        }
    }

    /**
     * Despite the name, this only shows or hides the status bar spacer view; GONE also frees the
     * spacer's height in the layout.
     */
    fun setStatusBarHeight(visible: Boolean) {
        tvStatusBar?.setVisibility(if (visible) VISIBLE else GONE)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setHeadBackgroundMode(mode: Int?) {
        // Null counts as mode 3. Mode 3 gives a white background, a dark title and back model 0
        // (black arrow); any other mode, such as 1, gives a dark background, a white title and
        // back model 1 (white arrow).
        llRoot?.setBackgroundColor(
            context.resources.getColor(
                when (mode ?: 3) {
                    3 -> R.color.white
                    else -> R.color.color_FF212121
                }
            )
        )
        tvTitle?.setTextColor(
            context.resources.getColor(
                when (mode ?: 3) {
                    3 -> R.color.color_FF212121
                    else -> R.color.white
                }
            )
        )
        setBackModel(
            when (mode ?: 3) {
                3 -> 0
                else -> 1
            }
        )
    }

    /**
     * 设置标题
     *
     */
    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    fun setBackVisible(visibility: Boolean?) {
        // Only true shows the view; both false and null hide it.
        ivBack?.visibility = if (visibility == true) VISIBLE else GONE
    }

    fun setSaveVisibility(visibility: Boolean?) {
        tvSave?.visibility = if (visibility == true) VISIBLE else GONE
    }
}
