/*
 * Walks the app's main flows under Robolectric against the local backend: main screen set-up, the
 * home tiles, the camera's gallery picks, the generating page's OCR calls, and the result,
 * large-view and multi-page review screens. Helpers start screens the way the app does and then
 * build the started intent, so each screen sees the extras the app really passes. Every screen
 * built goes into opened and is destroyed after the test. Checks read server counters, stored
 * flags, gallery inserts and the intents each screen starts.
 */
package com.belvovia.app_real.activity

import ads.InterstitialFullManager
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import app.media.Base64Helper
import app.media.ImageProcessor
import app.media.KeyValueStore
import app.media.VipChecker
import app.model.GenerateType
import app.pay.FunEnterTypeStore
import com.belvovia.app_real.R
import com.belvovia.app_real.databinding.ActivityLookMorePhotoBinding
import com.belvovia.app_real.databinding.ActivityRealBigImageBinding
import com.belvovia.app_real.databinding.ActivityRealCameraBinding
import com.belvovia.app_real.databinding.ActivityRealImageResultBinding
import com.belvovia.app_real.databinding.RealFragmentHomeBinding
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import eventbus.EventBusCore
import eventbus.EventBusProvider
import listeners.AdEventListener
import mode.AppMode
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import server.LocalServer
import testsupport.LocalBackend
import testsupport.idleUntil
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.Base64
import javax.imageio.ImageIO

/** Gallery saves need native graphics (MediaStore decodes the image). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealScannerTest {
    /**
     * Getters, so each use reads the current application and store of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = KeyValueStore.get()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before fun startServer() { LocalBackend.start() }

    @After fun reset() {
        opened.forEach { it.destroy() } // the event bus outlives a test
        System.clearProperty("banxia.server")
        LocalServer.stop()
    }

    /**
     * Pops the next intent the app started; each call consumes one, in start order.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity
    /**
     * Runs what is due on the main looper without moving the clock, so delayed work stays pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Returns the inflated layout root, which the generated bindings bind to.
     */
    private fun rootOf(page: Activity) = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private inline fun <reified T : Activity> open(intent: Intent = started()): T {
        // Fails fast when the app started a different screen from the one the test expects.
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().also { opened += it }.get()
    }

    private fun png(color: Int) = ByteArrayOutputStream().also {
        // An 8x6 PNG filled with one colour; the same colour always gives the same bytes, which
        // the tests compare.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 6) setRGB(x, y, color) }, "png", it)
    }.toByteArray()

    /**
     * Named by colour, so two photos of one colour share one file.
     */
    private fun photo(color: Int) = File(app.filesDir, "$color.png").apply { writeBytes(png(color)) }.path
    /** Runs [save]; returns how many images it put in the gallery. */
    private fun saved(save: () -> Unit): Int {
        // Counts the inserts into the external images table recorded by the content resolver's
        // shadow.
        fun inserts() = shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        val before = inserts()
        save()
        return inserts() - before
    }

    private fun main(): Pair<RealMainActivity, RealFragmentHomeBinding> {
        RealMainActivity.start()
        val main = open<RealMainActivity>()
        val host = main.supportFragmentManager.findFragmentById(R.id.real_nav_host_fragment) as NavHostFragment
        // The home fragment is the nav host's primary child, and its view binds to the home
        // binding.
        return main to RealFragmentHomeBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
    }

    private fun camera(type: GenerateType): Pair<RealCameraActivity, ActivityRealCameraBinding> {
        // The type is stored before the camera starts, so the camera opens in that mode.
        FunEnterTypeStore.setFunEnterType(type.code)
        RealCameraActivity.start()
        val cam = open<RealCameraActivity>()
        // Lets work the camera posts during start-up run before the test looks at its views.
        idle()
        return cam to ActivityRealCameraBinding.bind(rootOf(cam))
    }

    /** Taps the gallery row and answers the pick with a photo of [color]. */
    private fun pick(cam: RealCameraActivity, views: ActivityRealCameraBinding, color: Int) {
        views.clPhoto.performClick()
        // The gallery request the tap started; replying to it with a file URI acts as the user
        // picking that photo.
        val request = shadowOf(cam).nextStartedActivityForResult.intent
        shadowOf(cam).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(photo(color)))))
        idle()
    }

    /** Runs the generating page as the app opens it; returns the page it opened. */
    private fun generate(type: GenerateType, vararg colors: Int): Intent {
        FunEnterTypeStore.setFunEnterType(type.code)
        // One photo path per colour, in order, is handed over as the pages to read.
        RealPhotoGeneratingActivity.launch(ApiCommonModel(ArrayList(colors.map { photo(it) }), "en", "zh"), 3, false)
        val page = open<RealPhotoGeneratingActivity>()
        // Waiting for the page to finish means its result screen has been started.
        idleUntil { page.isFinishing }
        return started()
    }

    /** Token, user and refund_url from the server; the refresh event reports the user again; money mode adds the task tab. */
    @Test
    fun mainReportsUserAndReactsToRefresh() {
        store.putString("oaIdOrImei", "paid-main-device")
        LocalServer.setConfig("refund_url", "https://refund.example/r")
        val (main, home) = main()
        // All three values arrive separately from the server, so the test waits until each one is
        // present.
        idleUntil { LocalServer.userId("paid-main-device") != null && store.getString("refund_url").isNotEmpty() && store.getString("access_token").isNotEmpty() }
        assertEquals("https://refund.example/r", store.getString("refund_url"))
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // Outside money mode the bottom bar has only the home tab.
        assertEquals(listOf(R.id.realHomeFragment), nav.menu.children.map { it.itemId }.toList())
        assertFalse(VipChecker.isVip())
        assertEquals(View.VISIBLE, home.homeIvBuyVip.visibility)

        LocalServer.setMember("paid-main-device", true)
        // The refresh event asks the main screen to reload the user, who is now a member on the
        // server.
        EventBusProvider.getViewModel(EventBusCore::class.java).sendEvent(RefreshUserInfoEvent::class.java.name, RefreshUserInfoEvent(true), 0)
        idleUntil { VipChecker.isVip() }
        assertEquals(View.GONE, home.homeIvBuyVip.visibility)

        // Money mode is read when the main screen is created, so a second main screen is opened to
        // see it.
        store.putBoolean(AppMode.KEY_MONEY_MODE, true)
        RealMainActivity.start()
        val money = open<RealMainActivity>()
        val host = money.supportFragmentManager.findFragmentById(R.id.real_nav_host_fragment) as NavHostFragment
        assertEquals(listOf(R.id.realHomeFragment, R.id.taskMainFragment),
            money.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).menu.children.map { it.itemId }.toList())
        // In money mode the main screen opens on the task tab.
        assertEquals(R.id.taskMainFragment, host.navController.currentDestination!!.id)
    }

    /** Each tile stores its type and opens the camera; buy VIP opens the paywall of the user's group. */
    @Test
    fun homeTilesOpenCameraAndBuyVipOpensPaywall() {
        val home = main().second
        // Each tap must open the camera; the stored type is read right after, so tiles collects
        // one type per tile.
        val tiles = listOf(home.homeIvOne, home.homeIvThree, home.homeIvFour, home.homeIvFive).map {
            it.performClick()
            assertEquals(RealCameraActivity::class.java.name, started().component!!.className)
            FunEnterTypeStore.getFunEnterType()
        }
        // The four tiles, in screen order, match the GenerateType values in declaration order.
        assertEquals(GenerateType.values().map { it.code }, tiles)
        // With strategy A set, the paywall opens on the A pay URL.
        store.putBoolean("isStrategyA", true)
        store.putString("isPayUrlA", "https://pay.example/a")
        home.homeIvBuyVip.performClick()
        assertEquals("https://pay.example/a", started().getStringExtra("extra_url"))
        // The order entrance is stored as "main" for a purchase started from home.
        assertEquals("main", store.getString("tracker_order_entrance"))
    }

    /** Home's interstitial: after an ad was shown, a new cycle whose loads fail ends at its deadline. */
    @Test
    fun interstitialCycleAfterAShowEndsAtItsDeadline() {
        var fails = 0
        // A plain activity is enough here; the listener only counts show failures.
        val ads = InterstitialFullManager(Robolectric.buildActivity(Activity::class.java).get(), object : AdEventListener {
            override fun onShowFail() { fails++ }
        })
        ads.loadWhenConfigReady()
        ads.removePendingCallbacks() // as the ad's show does
        ads.loadWhenConfigReady()
        // 25 seconds of main-looper time runs every timer the manager set that falls due,
        // including the second cycle's deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        // Exactly one failure: the first cycle's pending callbacks were removed, so only the
        // second cycle reports.
        assertEquals(1, fails)
    }

    /** First-visit guide, ID card front then back from the gallery, then the generating page with both pages. */
    @Test
    fun cameraTakesIdCardFrontThenBack() {
        val (cam, views) = camera(GenerateType.TWO_CODE)
        // The guide dialog shows on the camera's first visit.
        assertTrue(cam.supportFragmentManager.findFragmentByTag("RealFunctionDialog") != null)
        // The hint is read before each pick, so descs holds the front hint and then the back hint.
        val descs = listOf(Color.RED, Color.BLUE).map { c -> views.tvIdCardDesc.text.toString().also { pick(cam, views, c) } }
        assertEquals(listOf(R.string.identify_front_desc, R.string.identify_reverse_desc).map { app.getString(it) }, descs)
        val next = started()
        assertEquals(RealPhotoGeneratingActivity::class.java.name, next.component!!.className)
        val pages = (next.getSerializableExtra("apiCommonModel") as ApiCommonModel).morePhotoFileArray!!
        // The generating page gets both files, in pick order, with their bytes unchanged.
        assertEquals(listOf(Color.RED, Color.BLUE).map { png(it).toList() }, pages.map { File(it).readBytes().toList() })
        assertTrue(cam.isFinishing)
        // A second camera visit skips the guide.
        assertNull(camera(GenerateType.TWO_CODE).first.supportFragmentManager.findFragmentByTag("RealFunctionDialog"))
    }

    /** With the ad stand-in failing, a two-page document scan reads both pages in turn and shows the image result. */
    @Test
    fun generatingReadsEveryPageThenShowsImages() {
        val next = generate(GenerateType.ONE_CODE, Color.RED, Color.BLUE)
        assertEquals(RealImageResultActivity::class.java.name, next.component!!.className)
        // One document-crop call per page.
        assertEquals(2, LocalServer.ocrCount("doc_crop_enhance"))
        // Both results are stored as Base64 text that decodes to a bitmap.
        assertEquals(2, ImageProcessor.imagePaths.count { Base64Helper.base64ToBitmap(it) != null })
    }

    /** The type picks the OCR call and the result screen: images for scan and ID card, text for translate and text extraction. */
    @Test
    fun ocrRoutesByType() {
        // The ID-card type gets two pages, front and back, and the others get one, so each call's
        // expected count equals its page count.
        val routes = listOf(GenerateType.ONE_CODE to "doc_crop_enhance", GenerateType.TWO_CODE to "idcard",
            GenerateType.THREE_CODE to "pictrans", GenerateType.FOUR_CODE to "general_basic").map { (type, call) ->
            val next = generate(type, *(if (type == GenerateType.TWO_CODE) intArrayOf(Color.RED, Color.BLUE) else intArrayOf(Color.RED)))
            // Collects the screen opened, the server count of the expected call, and whether a
            // non-blank text was passed.
            Triple(next.component!!.className.substringAfterLast('.'), LocalServer.ocrCount(call), next.getStringExtra("extra_text")?.isNotBlank())
        }
        assertEquals(listOf(Triple("RealImageResultActivity", 1, null), Triple("RealImageResultActivity", 2, null),
            Triple("RealTextResultActivity", 1, true), Triple("RealTextResultActivity", 1, true)), routes)
    }

    /** Pages, view large, save to the gallery, retake, home. */
    @Test
    fun imageResultPagesSaveViewLargeRetakeHome() {
        FunEnterTypeStore.setFunEnterType(GenerateType.ONE_CODE.code)
        // Fills the shared image holder directly with two Base64 PNGs, so the result screen has
        // two pages without any OCR.
        ImageProcessor.imagePaths.apply { clear(); addAll(listOf(Color.RED, Color.BLUE).map { Base64.getEncoder().encodeToString(png(it)) }) }
        RealImageResultActivity.start()
        val result = open<RealImageResultActivity>()
        val views = ActivityRealImageResultBinding.bind(rootOf(result))
        // The title for the document-scan type, with the first page showing.
        assertEquals("文档扫描" to "1", views.tvTitle.text.toString() to views.tvPageIndex.text.toString())
        views.viewPager.currentItem = 1
        idle()
        assertEquals("2", views.tvPageIndex.text.toString())
        views.tvSeeBig.performClick()
        val big = open<RealBigImageActivity>()
        val shown = (ActivityRealBigImageBinding.bind(rootOf(big)).imageView.drawable as BitmapDrawable).bitmap
        // The large view shows the page currently selected, which is the second one.
        assertTrue(shown.sameAs(Base64Helper.base64ToBitmap(ImageProcessor.imagePaths[1])))
        // Saving inserts exactly one image into the gallery.
        assertEquals(1, saved { views.tvSave.performClick() })
        views.tvToCamera.performClick()
        assertEquals(RealCameraActivity::class.java.name, started().component!!.className)
        views.ivGoHome.performClick()
        assertEquals(RealMainActivity::class.java.name, started().component!!.className)
        // Going home closes the result screen.
        assertTrue(result.isFinishing)
        // Restored without its image holder, the large view closes instead of crashing.
        assertTrue(Robolectric.buildActivity(RealBigImageActivity::class.java).setup().also { opened += it }.get().isFinishing)
    }

    /** VIP gates: the multi-page tab and saving an ID-card result send a non-VIP to the paywall; a VIP gets them. */
    @Test
    fun vipGatesMultiPageAndIdCardSave() {
        /** Selects each tab in turn: the tab left selected, the pages opened, whether the gallery then picks several. */
        fun tabs(vararg picks: Int): List<Triple<Int, List<String>, Boolean>> {
            // A fresh camera in document-scan mode for each call.
            val (cam, views) = camera(GenerateType.ONE_CODE)
            return picks.map { tab ->
                views.tabLayout.getTabAt(tab)!!.select()
                // Drains every started intent, giving the names of the screens the tab switch
                // opened.
                val pages = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className?.substringAfterLast('.') }.toList()
                views.clPhoto.performClick()
                // The gallery tap's request shows whether several images may be picked.
                val multiple = shadowOf(cam).nextStartedActivityForResult.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                Triple(views.tabLayout.selectedTabPosition, pages, multiple)
            }
        }
        fun idCardSave(): Int {
            FunEnterTypeStore.setFunEnterType(GenerateType.TWO_CODE.code)
            ImageProcessor.imagePaths.apply { clear(); add(Base64.getEncoder().encodeToString(png(Color.RED))) }
            RealImageResultActivity.start()
            val result = open<RealImageResultActivity>()
            return saved { ActivityRealImageResultBinding.bind(rootOf(result)).tvSave.performClick() }
        }
        store.putBoolean("is_vip", false)
        // A non-VIP who picks the multi-page tab is sent to the paywall, and the selection falls
        // back to the first tab with single picking.
        assertEquals(listOf(Triple(0, listOf("PayWebViewActivity"), false)), tabs(1))
        // Nothing is saved for a non-VIP, and the paywall is started instead.
        assertEquals(0, idCardSave())
        assertEquals(PayWebViewActivity::class.java.name, started().component!!.className)

        store.putBoolean("is_vip", true)
        // A VIP stays on the multi-page tab with multiple picking and opens no other screen, then
        // can go back to single mode.
        assertEquals(listOf(Triple(1, listOf<String>(), true), Triple(0, listOf(), false)), tabs(1, 0))
        // A VIP can save the ID-card result.
        assertEquals(1, idCardSave())
    }

    /** Multi-page capture keeps at most 10 pages; the review shows them and its RESULT_OK clears them. */
    @Test
    fun multiPageKeepsTenPagesAndReviewClears() {
        store.putBoolean("is_vip", true)
        val (cam, views) = camera(GenerateType.ONE_CODE)
        views.tabLayout.getTabAt(1)!!.select()
        // The shutter's saved-photo callback (CameraX has no camera here).
        val captured = RealCameraActivity::class.java.getDeclaredMethod("onPhotoCaptured", String::class.java).apply { isAccessible = true }
        // Eleven photos in distinct red shades, from 0 to 200 in steps of 20, so each file
        // differs.
        repeat(11) { captured.invoke(cam, photo(Color.rgb(it * 20, 0, 0))) }
        // The counter shows 10 after eleven captures.
        assertEquals("10", views.tvPhotoCount.text.toString())
        views.clMorePhotoContainer.performClick()
        val request = shadowOf(cam).nextStartedActivityForResult.intent
        // The review screen opens from the camera's own for-result request.
        val review = open<LookMorePhotoActivity>(request)
        val reviewViews = ActivityLookMorePhotoBinding.bind(rootOf(review))
        assertEquals("1/10", reviewViews.tvPageIndex.text.toString())
        reviewViews.tvClear.performClick()
        assertTrue(review.isFinishing)
        // The review's result is passed back the way the camera would receive it.
        shadowOf(cam).receiveResult(request, shadowOf(review).resultCode, shadowOf(review).resultIntent)
        assertEquals(View.GONE, views.clMorePhotoContainer.visibility)
        // With the pages cleared, the review entry hides and the mode tabs come back.
        assertEquals(View.VISIBLE, views.tabLayout.visibility)
    }
}
