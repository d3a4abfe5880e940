/*
 * A base Activity that builds a two-tab TabLayout with custom tab views and keeps non-VIP users on
 * the first tab. setupTabLayout creates the tabs, then attaches a listener that recolours the tab
 * labels. Allowed selections go to the subclass's onTabSelected(Int); a blocked selection switches
 * back to tab 0 and then calls onDefaultTabSelected.
 */
package com.belvovia.common.ui.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model.GenerateType
import com.google.android.material.tabs.TabLayout
import com.belvovia.common.R
import com.belvovia.common.ui.base.BaseActivity
import app.media.VipChecker

abstract class BaseTabLayout : BaseActivity() {
    val tabTitles = arrayOf("单张", "多张")
    /**
     * Only ONE_CODE builds tabs; the other codes add none, but the listener is attached anyway.
     * The listener is added after initTabs, so TabLayout's automatic selection of the first added
     * tab does not reach it.
     */
    fun setupTabLayout(tabLayout: TabLayout, code: Int) {
        when (code) {
            GenerateType.ONE_CODE.code -> initTabs(tabLayout)
            GenerateType.TWO_CODE.code -> {}
            GenerateType.THREE_CODE.code -> {}
            GenerateType.FOUR_CODE.code -> {}
            else -> {

            }
        }
        // Set up tab selection listener
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    (customView?.findViewById<View>(R.id.tv_tab_name) as TextView)
                        .setTextColor(resources.getColor(R.color.color_FF1DC67F))
                    // VIP users reach onTabSelected for either tab. Everyone else is sent back to
                    // tab 0; selecting it from here re-enters this callback for tab 0, and the
                    // paywall opens once.
                    if (VipChecker.isVip() || position == 0) {
                        // The Int argument resolves this call to the Activity's abstract
                        // onTabSelected(Int), not to this listener method.
                        onTabSelected(position)
                    } else {
                        tabLayout.getTabAt(0)?.select()
                        onDefaultTabSelected()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    (customView?.findViewById<View>(R.id.tv_tab_name) as TextView)
                        .setTextColor(resources.getColor(R.color.white))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Handle reselection if needed
            }
        })
    }

    /**
     * Creates one tab per tabTitles entry. Index 0 starts green with its VIP icon hidden; index 1
     * starts white with the icon shown.
     */
    fun initTabs(tabLayout: TabLayout) {
        tabTitles.forEachIndexed { index, title ->
            val tab = tabLayout.newTab()
            // With a null parent, the layout parameters of the item's root element are not
            // applied.
            val customTabItem = layoutInflater.inflate(R.layout.layout_tab_item, null)
            val tabName = customTabItem.findViewById<View>(R.id.tv_tab_name) as TextView
            val vipImage = customTabItem.findViewById<View>(R.id.iv_tab_vip) as ImageView
            tabName.text = title
            if (index == 0) {
                tabName.setTextColor(resources.getColor(R.color.color_FF1DC67F))
                vipImage.visibility = View.GONE
            } else {
                tabName.setTextColor(resources.getColor(R.color.white))
                vipImage.visibility = View.VISIBLE
            }
            tab.customView = customTabItem
            tabLayout.addTab(tab)
        }
    }

    abstract fun onTabSelected(position: Int)

    abstract fun onDefaultTabSelected()
}
