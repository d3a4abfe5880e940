/*
 * Shows a toggle for the stored "individuation" boolean. initView picks the switch image from the
 * stored value. Each tap reads the value, writes its negation and redraws the image for the new
 * state, so the store stays the only source of that state.
 */
package com.camera.banxia.ui.activity.ui

import coil.load
import com.blankj.utilcode.util.ActivityUtils
import com.camera.banxia.R
import app.ui.ImageTitleBarBinding
import com.belvovia.common.ui.base.BaseActivity
import app.media.KeyValueStore

class PushActivity : BaseActivity() {

    private val binding by lazy { ImageTitleBarBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun initView() {

        binding.titleBar.setTitle("个性化推送")
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setHeadBackgroundMode(3)

        if (KeyValueStore.getInstance().getBoolean("individuation"))
            binding.pushSwitch.load(R.mipmap.iv_switch_on)
        else
            binding.pushSwitch.load(R.mipmap.iv_switch_off)

        binding.pushSwitch.setOnClickListener {
            // The value is read again at tap time rather than cached, so a stored false becomes
            // true and shows iv_switch_on.
            val enabled = KeyValueStore.getInstance().getBoolean("individuation")
            KeyValueStore.getInstance().putBoolean("individuation", !enabled)
            if (!enabled)
                binding.pushSwitch.load(R.mipmap.iv_switch_on)
            else
                binding.pushSwitch.load(R.mipmap.iv_switch_off)
        }
    }

    override fun initListener() {

    }

    companion object Navigator {
        fun launch() {
            ActivityUtils.startActivity(PushActivity::class.java)
        }
    }
}
