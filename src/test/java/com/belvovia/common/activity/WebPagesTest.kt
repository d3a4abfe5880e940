/*
 * Drives the about page, the agreement, privacy and service pages, and the common web page under
 * Robolectric. Each screen is opened from the intent its static start method queued, then checked
 * through its views, its WebView shadow and the event bus. Every start call must be followed by
 * exactly one nextStarted, because that call consumes the queued intent. idle drains the main
 * looper so that posted work, such as dismissing the dialog or delivering an event, runs before
 * the assertions.
 */
package com.belvovia.common.activity

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.belvovia.app_real.activity.RealCommonWebActivity
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.common.R
import eventbus.EventBusCore
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.WebUrls

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    /**
     * Pops the newest intent queued on the application, or returns null when nothing was started.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aboutShowsVersionAndAgreementAndPrivacyPagesLoadByType() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0.1", about.findViewById<TextView>(R.id.version_text).text.toString())
        val agreement = about.findViewById<TextView>(R.id.agreement_text).text as Spanned
        // The agreement text must carry exactly one clickable span across its whole length.
        assertEquals(1, agreement.getSpans(0, agreement.length, ClickableSpan::class.java).size)
        val pages = listOf(WebUrls.getUserAgreementUrl() to "用户协议", WebUrls.getPrivacyPolicyUrl() to "隐私政策",
            WebUrls.getCustomerServiceUrl() to "联系客服")
        // The list index is passed as the page type, so type 0 must load the user agreement URL,
        // type 1 the privacy policy and type 2 the customer service page, each with its own title.
        pages.forEachIndexed { type, (url, title) ->
            PrivacyActivity.start(type, about)
            val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, nextStarted()).setup().get()
            // The page adds its WebView as the first child of the container, so child 0 is cast
            // directly.
            val web = privacy.findViewById<ViewGroup>(R.id.container).getChildAt(0) as WebView
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
            assertEquals(title, privacy.findViewById<TextView>(R.id.tv_title).text.toString())
            assertTrue(privacy.dialog!!.isShowing)
            // Robolectric loads no content, so the client's onPageFinished is called by hand, and
            // the looper is drained so the dialog dismissal it causes runs before dialog is
            // expected to be null.
            shadowOf(web).webViewClient.onPageFinished(web, url)
            idle()
            assertNull(privacy.dialog)
        }
    }

    @Test
    fun commonWebShowsTitledPageWalksHistoryAndAsksForUserRefresh() {
        val url = "https://h5.photo-api.example/refund.html"
        RealCommonWebActivity.start("退款", url)
        val controller = Robolectric.buildActivity(RealCommonWebActivity::class.java, nextStarted()).setup()
        val activity = controller.get()
        assertEquals("退款", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val web = activity.findViewById<ViewGroup>(R.id.container).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // With two history entries the first back press must go back inside the WebView, counted
        // once by the shadow, and only the second press finishes the page.
        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("$url#more")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(1, shadowOf(web).goBackInvocations)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val events = mutableListOf<RefreshUserInfoEvent>()
        // The owner is already resumed, so the bus holds nothing back while the page is destroyed,
        // and exactly one RefreshUserInfoEvent(true) must arrive.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        EventBusProvider.getViewModel(EventBusCore::class.java).observeEvent<RefreshUserInfoEvent>(owner,
            RefreshUserInfoEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { events += it }
        idle()
        controller.destroy()
        idle()
        assertEquals(listOf(RefreshUserInfoEvent(true)), events)
    }
}
