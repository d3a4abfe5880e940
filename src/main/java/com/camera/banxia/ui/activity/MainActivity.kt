/*
 * Home screen that hosts a navigation fragment and connects the bottom navigation bar to its
 * NavController, so tapping an item switches destination. A null icon tint list shows the menu
 * icons in their own colors.
 */
package com.camera.banxia.ui.activity

import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.blankj.utilcode.util.ActivityUtils
import com.camera.banxia.R
import app.ui.BottomNavBinding
import com.belvovia.common.ui.base.BaseActivity

/**
 * 首页
 */
class MainActivity : BaseActivity() {
    private val binding: BottomNavBinding by lazy {
        BottomNavBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun initView() {
        // Reading binding first inflates and sets the layout, which findNavController needs in
        // order to locate the host fragment.
        val bottomNav = binding.bottomNav
        val navController = findNavController(R.id.fixNavigationHostFragment)
        bottomNav.setupWithNavController(navController)
        bottomNav.itemIconTintList = null
    }

    override fun initListener() {
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(MainActivity::class.java)
        }
    }
}
