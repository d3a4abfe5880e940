/*
 * A page of four rows, each opening another screen. The privacy and user agreement rows both go to
 * PrivacyActivity and differ only in the int they pass. The about and push rows use their own
 * launch calls.
 */
package com.camera.banxia.ui.activity.ui.mine

import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.ui.FragmentMineBinding
import com.camera.banxia.R
import com.camera.banxia.ui.activity.ui.AboutUsActivity
import com.camera.banxia.ui.activity.ui.PushActivity
import com.belvovia.common.activity.PrivacyActivity
import minemodel.MineViewModel
import viewbinding.FragmentBindings

class MineFragment : BaseFragment(R.layout.fragment_mine) {

    private val bindingDelegate = FragmentBindings.viewBinding(this) {
        FragmentMineBinding.bind(it)
    }
    private val binding: FragmentMineBinding by bindingDelegate
    override fun initListeners() {
        ViewModelProvider(
            this
        ).get(MineViewModel::class.java)
        // Handlers are bound as member references, so unlike the home tiles they can call
        // requireActivity, which works only while the fragment is attached.
        binding.privacyRow.setOnClickListener(this::onPrivacyClick)
        binding.agreementRow.setOnClickListener(this::onUserAgreementClick)
        binding.aboutRow.setOnClickListener(this::onAboutUsClick)
        binding.pushRow.setOnClickListener(this::onPushClick)
    }

    override fun initData() {}

    private fun onPrivacyClick(view: View) {
        // The argument 1 here, versus 0 in onUserAgreementClick, is the only difference between
        // the two rows' calls.
        PrivacyActivity.start(1, requireActivity())
    }

    private fun onUserAgreementClick(view: View) {
        PrivacyActivity.start(0, requireActivity())
    }

    private fun onAboutUsClick(view: View) {
        AboutUsActivity.launch()
    }

    private fun onPushClick(view: View) {
        PushActivity.launch()
    }
}
