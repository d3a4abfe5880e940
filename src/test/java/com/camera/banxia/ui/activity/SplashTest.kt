package com.camera.banxia.ui.activity

import android.widget.TextView
import app.privacy.dialog.PrivacyDialog
import com.bytedance.tools.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun firstStartShowsThePrivacyDialog() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        idleUntil { splash.supportFragmentManager.fragments.any { it is PrivacyDialog } }
        val dialog = splash.supportFragmentManager.fragments.first { it is PrivacyDialog } as PrivacyDialog
        val content = dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(content, content.contains("《隐私政策》"))
    }
}
