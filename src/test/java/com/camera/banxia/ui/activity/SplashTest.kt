/*
 * Drives Splash under Robolectric against the local server to check the privacy dialog, where each
 * kind of user is routed, the attribution timeout and the A/B draw. Each test first sets its
 * state: consent and other flags in KeyValueStore, the banxia.attribution property and the server
 * config. It then calls launch, which writes the device id before building the activity. dialogOf
 * and routeOf pump the main looper through idleUntil until the asynchronous start flow shows its
 * result, and startServer and reset bracket every test.
 */
package com.camera.banxia.ui.activity

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.media.KeyValueStore
import app.privacy.dialog.PrivacyDialog
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.common.activity.PrivacyActivity
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.bytedance.tools.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.LocalServer
import stats.AdStatsReporter
import testsupport.LocalBackend
import testsupport.idleUntil
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val store = KeyValueStore.get()

    @Before fun startServer() { LocalBackend.start() }

    @After fun reset() {
        System.clearProperty("banxia.attribution")
        System.clearProperty("banxia.server")
        LocalServer.stop()
    }

    private fun dialogOf(splash: Splash): View {
        // The dialog fragment may be added after setup returns, so the looper is pumped until one
        // is present; requireView throws if its view is not yet created.
        idleUntil { splash.supportFragmentManager.fragments.any { it is PrivacyDialog } }
        return (splash.supportFragmentManager.fragments.first { it is PrivacyDialog } as PrivacyDialog).requireView()
    }

    /** The screen Splash routed to (it starts it through utilcode's top activity or the app). */
    private fun routeOf(splash: Splash): Intent {
        var next: Intent? = null
        // Splash may start the next screen from itself or from the application, so both are
        // polled; nextStartedActivity removes the intent it returns, which is why a second call
        // gives null.
        idleUntil { next = shadowOf(splash).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertTrue(splash.isFinishing)
        return next!!
    }

    private fun launch(androidId: String = "a1b2c3d4"): Splash {
        // Users are created on the local server under this id, so each launch with a new id yields
        // a new user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, androidId)
        return Robolectric.buildActivity(Splash::class.java).setup().get()
    }

    /** The privacy dialog's two links, decline, then agree on a new start. */
    @Test
    fun firstStartShowsThePrivacyDialog() {
        val splash = launch()
        val content = dialogOf(splash).findViewById<TextView>(R.id.tv_content)!!
        val text = content.text as Spanned
        // Spans are sorted by their start so the list follows the text; each click must open
        // PrivacyActivity, and the pair holds the link's text with its type extra, or -1 if the
        // extra is missing.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(content)
            val opened = shadowOf(splash).nextStartedActivity
            assertEquals(PrivacyActivity::class.java.name, opened.component!!.className)
            text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to opened.getIntExtra("type", -1)
        }
        assertEquals(listOf("《用户协议》" to 0, "《隐私政策》" to 1), links)
        // Declining finishes Splash and must leave consent unstored, so the next launch shows the
        // dialog again.
        dialogOf(splash).findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(store.getBoolean("agreePrivacy"))

        val again = launch()
        // With no attribution property set, agreeing stores consent and routes to MainActivity.
        dialogOf(again).findViewById<View>(R.id.tv_enter).performClick()
        assertTrue(store.getBoolean("agreePrivacy"))
        assertEquals(MainActivity::class.java.name, routeOf(again).component!!.className)
    }

    private fun assertRoute(screen: Class<*>, splash: Splash) = assertEquals(screen.name, routeOf(splash).component!!.className)

    /** After consent an attributed new user is created on the server and sent to the pay page of its group. */
    @Test
    fun attributedNewUserGoesToThePayPageOfItsGroup() {
        // Group by the device id's last character ('4' A, '7' B) and by the draw against group_probability.
        for ((id, group) in listOf("a1b2c3d4" to "url_a", "a1b2c3d7" to "url_b")) {
            // Empties the preferences file named key_value_store between ids so the pay URLs and
            // draw of the previous id are not reused.
            RuntimeEnvironment.getApplication().getSharedPreferences("key_value_store", Context.MODE_PRIVATE).edit().clear().commit()
            store.putBoolean("agreePrivacy", true)
            // Probability 100 makes the draw give A and 0 gives B, so each id expects one fixed
            // pay URL.
            LocalServer.setConfig("group_probability", if (group == "url_a") "100" else "0")
            // An earlier start (attribution not answered yet) has stored the pay URLs from the server.
            System.setProperty("banxia.attribution", "")
            // This launch only has to fetch config; the wait makes sure both pay URLs are stored
            // before the attributed start.
            launch(id)
            idleUntil { store.getString("isPayUrlA").isNotEmpty() && store.getString("isPayUrlB").isNotEmpty() }
            System.setProperty("banxia.attribution", "toutiao")
            val splash = launch(id)
            splash.onBackPressed()
            val route = routeOf(splash)
            assertEquals(PayWebViewActivity::class.java.name, route.component!!.className)
            // The extra must be the group's entry in the server's pay_url JSON, for example url_a
            // for id a1b2c3d4 at probability 100.
            assertEquals(JSONObject(LocalServer.config("pay_url")).getString(group), route.getStringExtra("extra_url"))
            assertEquals(id, store.getString("oaIdOrImei"))
            assertEquals(100, splash.binding.progressBar.progress)
            idleUntil { LocalServer.userId(id) != null }
        }
        // Each id was launched twice, yet the server holds only two users, so the second launch of
        // an id made no duplicate.
        assertEquals(2, LocalServer.userCount())
    }

    /** A pay_url config that is no JSON, answered while the splash is in the background, is skipped on return. */
    @Test
    fun payConfigThatIsNoJsonIsSkipped() {
        store.putBoolean("agreePrivacy", true)
        System.setProperty("banxia.attribution", "")
        LocalServer.setConfig("pay_url", "none")
        // Paused and stopped before config arrives, so the answer lands while Splash is in the
        // background; start() below brings it back.
        val controller = Robolectric.buildActivity(Splash::class.java).create().start().resume().pause().stop()
        idleUntil { controller.get().viewModel.configLiveData.value != null }
        controller.start()
        // pay_url none is not JSON, so nothing is stored and the store's empty default is read.
        assertEquals("", store.getString("isPayUrlA"))
    }

    /** An attribution stored from a failed query (no info in it) still lets the user be created. */
    @Test
    fun storedAttributionWithoutInfoStillCreatesTheUser() {
        store.putBoolean("agreePrivacy", true)
        // One non-JSON string and one JSON object without info; each must still lead to a server
        // user for its own id.
        for ((id, stored) in listOf("a1b2c3d4" to "timeout", "a1b2c3d6" to "{}")) {
            store.put("attribution", stored)
            launch(id)
            idleUntil { LocalServer.userId(id) != null }
        }
    }

    /** Attribution never answers: the progress runs out after 15 s, then the user is created and routed. */
    @Test
    fun unansweredAttributionRoutesAfterTheTimeout() {
        store.putBoolean("agreePrivacy", true)
        System.setProperty("banxia.attribution", "")
        val splash = launch()
        // Main-looper time moves only when advanced; 14 s is one short of the limit, so nothing
        // may start yet and the bar must be close to, but below, full.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.binding.progressBar.progress in 85..99)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertRoute(MainActivity::class.java, splash)
        idleUntil { LocalServer.userId("a1b2c3d4") != null }
    }

    /** Organic users go to MainActivity even as VIP; genuine VIP or returning users go to RealMainActivity, once. */
    @Test
    fun routeByAttributionVipAndReturningUser() {
        store.putBoolean("agreePrivacy", true)
        store.putBoolean("is_vip", true)
        assertRoute(MainActivity::class.java, launch())
        idleUntil { store.getString("user_info").isNotEmpty() }
        LocalServer.setMember("a1b2c3d4", true) // the server's answer agrees with the stored VIP flag
        // Removes the attribution stored by the first launch so the next launch takes the
        // attributed answer from the property.
        store.put("attribution", null)
        store.putBoolean("is_vip", true)
        System.setProperty("banxia.attribution", "toutiao")
        assertRoute(RealMainActivity::class.java, launch())
        store.putBoolean("is_vip", false)
        store.putBoolean("is_not_new_people", true)
        val returning = launch()
        assertRoute(RealMainActivity::class.java, returning)
        // A second poll giving null shows Splash started exactly one screen.
        assertNull(shadowOf(returning).nextStartedActivity)
    }

    /** A stored attribution starts segment, user and ads at once; the new answer does not start them again. */
    @Test
    fun storedAttributionStartsTheFlowOnce() {
        store.putBoolean("agreePrivacy", true)
        store.put("attribution", """{"info":{"result":"organic"}}""")
        AdStatsReporter.report("flow")
        assertRoute(MainActivity::class.java, launch())
        idleUntil { LocalServer.userId("a1b2c3d4") != null }
        val records = AdStatsReporter.instance.records
        // Records after the last marker that end in 用户 must number one: the stored attribution
        // started the flow and the later answer did not start it again.
        assertEquals(1, records.drop(records.lastIndexOf("report|flow")).count { it.endsWith("用户") })
    }

    /** The draw is made once and kept; group_probability 0 never gives A, 100 always does. */
    @Test
    fun strategyDrawFollowsGroupProbability() {
        fun draw(probability: String, redraw: Boolean = true): Boolean {
            // Clearing strategyNum forces a new draw; leaving it makes the stored draw be reused.
            if (redraw) store.put("strategyNum", null)
            SplashStrategyCallback.INSTANCE.handleStrategyConfig(BaseResponse(true, ConfigModel("group_probability", probability)))
            return store.getBoolean("isStrategyA")
        }
        assertTrue((1..500).none { draw("0") })
        assertTrue((1..500).all { draw("100") })
        // The last draw above used 100 and gave A; with strategyNum kept, probability 0 still
        // yields A, so the draw is kept.
        assertTrue(draw("0", redraw = false))
    }
}
