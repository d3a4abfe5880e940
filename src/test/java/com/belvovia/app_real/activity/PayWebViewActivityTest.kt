/*
 * Drives PayWebViewActivity through its JS bridge under Robolectric, against the local backend.
 * Each test opens the paywall with a user already stored, triggers a payment or a close, and idles
 * the main looper until the expected state arrives. It then checks the server's order counts and
 * the VIP flags. The testPaid switches on PayTask and WXAPIFactory decide whether a payment comes
 * back paid and are reset after each test.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiService
import app.media.JsonBodies.toJsonBody
import app.media.KeyValueStore
import app.network.RetrofitClient
import com.alipay.sdk.app.PayTask
import com.belvovia.app_real.R
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.webView.RobustWebView
import com.blankj.utilcode.util.GsonUtils
import com.camera.banxia.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import testsupport.LocalBackend
import testsupport.idleUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayWebViewActivityTest {

    private lateinit var url: String
    private val opened = mutableListOf<ActivityController<PayWebViewActivity>>()

    @Before
    fun storeUser() {
        // The backend's base address plus the page path is the URL every paywall here must load.
        url = LocalBackend.start() + "/pay/a.html"
        val req = CreateUserReq("043", "paywall-device", "test", "m", "os", "1.0", "自然量", "", "paywall-device", "A")
        // Creates the user on the backend first, so orders placed later belong to a known user.
        val user = runBlocking { RetrofitClient.create(ApiService::class.java).createUser(GsonUtils.toJson(req).toJsonBody()) }
        KeyValueStore.get().putObject("user_info", user.data)
        KeyValueStore.get().putString("oaIdOrImei", "paywall-device")
    }

    @After
    fun reset() {
        opened.forEach { it.destroy() } // as the system does after finish; the event bus outlives a test
        PayTask.testPaid = false
        WXAPIFactory.testPaid = false
        System.clearProperty("banxia.server")
        LocalServer.stop()
    }

    /**
     * Each call takes the next queued started intent, so calling it consumes that intent; it
     * returns null when none is queued.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Opens the paywall the way the app does; returns it with the page's JS bridge "android". */
    private fun open(destination: String? = null): Pair<PayWebViewActivity, RobustWebView.JsBridge> {
        PayWebViewActivity.start(url, destination)
        // Built from the intent that start queued, so the activity sees exactly the extras the app
        // passes.
        val activity = Robolectric.buildActivity(PayWebViewActivity::class.java, nextStarted()).setup().also { opened += it }.get()
        val web = activity.findViewById<ViewGroup>(R.id.container).getChildAt(0) as RobustWebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The bridge registered as "android" is what the page's script calls; the tests call it
        // directly.
        return activity to shadowOf(web).getJavascriptInterface("android") as RobustWebView.JsBridge
    }

    /** Idles the main looper, running delayed work too, until condition holds. */
    private fun settle(condition: () -> Boolean) = idleUntil {
        // Advancing the clock 600 ms per round lets postDelayed work fire, which idling alone
        // would not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); condition()
    }

    /**
     * VIP here needs both stored flags to be set.
     */
    private fun vip() = KeyValueStore.get().getBoolean("is_vip") && KeyValueStore.get().getBoolean("is_not_new_people")

    /** Opens the RealMainActivity that the paywall started and waits for its user query's answer. */
    private fun mainQueriesUser() {
        val main = nextStarted()!!
        assertEquals(RealMainActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(RealMainActivity::class.java, main).setup()
        // Uses this stored flag as the sign that the user query's answer has been stored.
        settle { KeyValueStore.get().getBoolean("not_show_interstitial_flag") }
    }

    @Test
    fun paidAlipayOrderMakesVipAndOpensMain() {
        val (activity, js) = open()
        PayTask.testPaid = true
        js.goBuyVip(68, "alipay")
        settle { activity.isFinishing }
        // Exactly one order reached the server for the one purchase.
        assertEquals(1, LocalServer.orderCount())
        assertTrue(vip())
        mainQueriesUser()
        // Still VIP after the main screen refreshed the user from the server, so the server
        // recorded the purchase too.
        assertTrue(vip())
    }

    @Test
    fun unpaidIsReportedAndWeChatAnswersThroughItsEntryActivity() {
        val (activity, js) = open()
        // Alipay unpaid: reported to the server and its reason toasted.
        js.goBuyVip(68, "alipay")
        // Waits for both the failure report and the toast, which may arrive in either order.
        settle { LocalServer.failedOrderCount() == 1 && ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.camera.banxia.R.id.tv_message)
        assertEquals("订单未支付", toast.text.toString())
        // WeChat unpaid, then paid: WeChat returns to WXPayEntryActivity, which tells the paywall.
        for (paid in listOf(false, true)) {
            WXAPIFactory.testPaid = paid
            js.goBuyVip(68, "wechat")
            var answer: Intent? = null
            // Keeps polling until the payment flow has started an activity, and captures that
            // intent.
            settle { nextStarted().also { answer = it } != null }
            assertEquals(WXPayEntryActivity::class.java.name, answer!!.component?.className)
            Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup()
            // When unpaid, the paywall stays open and the server counts a second failure; when
            // paid, it closes and the failure count stays at two.
            settle { paid == activity.isFinishing && LocalServer.failedOrderCount() == 2 }
            assertEquals(paid, vip())
        }
        mainQueriesUser()
        assertTrue(vip())
    }

    @Test
    fun recreatedPaywallDoesNotPayTheLastOrderAgain() {
        val (_, js) = open()
        js.goBuyVip(68, "wechat")
        settle { nextStarted() != null }
        // Recreating the paywall after the order started must neither start the payment again nor
        // place another order.
        opened.last().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nextStarted())
        assertEquals(1, LocalServer.orderCount())
    }

    @Test
    fun madeUpWeChatAnswerGrantsNothing() {
        val (activity, _) = open()
        // An answer with a success code but a request the paywall never issued.
        val answer = Intent().putExtra("_wxapi_stand_in_err_code", 0).putExtra("_wxapi_stand_in_request", "made-up")
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get()
        settle { entry.isFinishing }
        assertFalse(vip())
        // The paywall stays open, because the answer matched none of its orders.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun onCloseRoutesByDestinationAndBackIsIgnored() {
        for ((destination, opensMain) in listOf(null to true, "SPLASH" to true, "AI_PAINTING_ACTIVITY" to false)) {
            val (activity, js) = open(destination)
            // Back is swallowed: the paywall stays open until the page itself asks to close.
            activity.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(activity.isFinishing)
            js.onClose()
            settle { activity.isFinishing }
            // A null destination and SPLASH both go on to the main screen, while
            // AI_PAINTING_ACTIVITY only closes the paywall.
            assertEquals(destination, opensMain, nextStarted()?.component?.className == RealMainActivity::class.java.name)
        }
    }
}
