/*
 * Shows a screen holding only a title bar with a fixed title, and launch opens it through
 * ActivityUtils without extras.
 */
package com.camera.banxia.ui.activity.ui

import com.blankj.utilcode.util.ActivityUtils
import app.ui.TitleBarBinding
import com.belvovia.common.ui.base.BaseActivity

class AboutUsActivity : BaseActivity() {

    /**
     * The first read of binding, in initView, inflates the layout and installs it as the content
     * view.
     */
    private val binding by lazy { TitleBarBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun initView() {
        binding.titleBar.setTitle("关于我们")
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setHeadBackgroundMode(3)
    }

    override fun initListener() {

    }

    companion object Navigator {
        fun launch() {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }
    }
}
