/*
 * Maps each of the four home tiles to a card type. A tap records that type's value in
 * FunEnterTypeStore and then opens BxCameraActivity, so the type is already stored when the camera
 * screen starts. The handlers live in the companion and ignore their View argument, because they
 * need no fragment state.
 */
package com.camera.banxia.ui.activity.ui.home

import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.ui.FragmentHomeBinding
import com.camera.banxia.R
import com.camera.banxia.ui.activity.BxCameraActivity
import app.pay.FunEnterTypeStore
import homemodel.HomeViewModel
import app.model.CardType
import viewbinding.FragmentBindings

/**
 * Home page with four entry tiles, each tied to one CardType.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home) {


    /**
     * The binding is built through FragmentBindings from the fragment's root view, which is
     * inflated from fragment_home.
     */
    private val bindingDelegate = FragmentBindings.viewBinding(this) {
        FragmentHomeBinding.bind(it)
    }
    private val binding: FragmentHomeBinding by bindingDelegate
    override fun initListeners() {
        ViewModelProvider(
            this
        ).get(HomeViewModel::class.java)
        binding.idCardTile.setOnClickListener(Companion::onIdCardClick)
        binding.passportTile.setOnClickListener(Companion::onPassportClick)
        binding.bankCardTile.setOnClickListener(Companion::onBankCardClick)
        binding.businessLicenseTile.setOnClickListener(Companion::onBusinessLicenseClick)
    }

    override fun initData() {}

    companion object {
        private fun onIdCardClick(view: View) {
            // Store first, then start. Swapping the two would open the camera before the type is
            // recorded.
            FunEnterTypeStore.setFunEnterType(CardType.SFZ.value)
            BxCameraActivity.start()
        }

        private fun onPassportClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.HZ.value)
            BxCameraActivity.start()
        }
        private fun onBankCardClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.YHK.value)
            BxCameraActivity.start()
        }
        private fun onBusinessLicenseClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.YYZZ.value)
            BxCameraActivity.start()
        }
    }
}
