package com.camera.banxia.ui.activity.ui.home

import android.view.View
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.ui.PanelBinding
import com.camera.banxia.ui.activity.BxCameraActivity
import app.pay.FunEnterTypeStore
import homemodel.HomeViewModel
import app.model.CardType
import viewbinding.FragmentBindings

/**
 * Home page with four entry tiles, each tied to one CardType.
 */
class HomeFragment : BaseFragment(2131492955) {


    private val bindingDelegate = FragmentBindings.viewBinding(this) {
        PanelBinding.bind(it)
    }
    private val binding: PanelBinding by bindingDelegate
    override fun initListeners() {
        // The result is not kept; this only creates or fetches the fragment-scoped HomeViewModel.
        ViewModelProvider(
            this
        ).get(HomeViewModel::class.java)
        binding.layout1.setOnClickListener(Companion::onModeOneClick)
        binding.layout2.setOnClickListener(Companion::onModeTwoClick)
        binding.view.setOnClickListener(Companion::onModeThreeClick)
        binding.view3.setOnClickListener(Companion::onModeFourClick)
    }

    override fun initData() {}

    /**
     * These handlers use no fragment state. Each writes its type to FunEnterTypeStore before
     * BxCameraActivity starts, so the store already holds that type when the camera screen opens.
     */
    companion object {
        private fun onModeOneClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.SFZ.value)
            BxCameraActivity.start()
        }

        private fun onModeTwoClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.HZ.value)
            BxCameraActivity.start()
        }
        private fun onModeThreeClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.YHK.value)
            BxCameraActivity.start()
        }
        private fun onModeFourClick(view: View) {
            FunEnterTypeStore.setFunEnterType(CardType.YYZZ.value)
            BxCameraActivity.start()
        }
    }
}
