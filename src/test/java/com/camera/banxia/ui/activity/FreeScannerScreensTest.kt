/*
 * Drives the main screens under Robolectric: bottom navigation, the home tiles, the Mine rows, the
 * push and about pages, copying on the result page, the camera's permission, lens and gallery
 * flow, and routing to OCR calls and result pages. Screens are started through their static start
 * or launch methods. open then builds each screen from the queued intent after checking that the
 * intent targets the expected class. The card type in FunEnterTypeStore is state shared across
 * screens, and it must be set before the camera or the generating page starts. Tests that start
 * LocalBackend rely on stopServer to clear the server property and stop the server afterwards.
 */
package com.camera.banxia.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.media.KeyValueStore
import app.model.CardType
import app.pay.FunEnterTypeStore
import app.ui.FragmentHomeBinding
import app.ui.FragmentMineBinding
import app.ui.InputBinding
import com.belvovia.app_real.model.ApiCommonModel
import com.camera.banxia.R
import com.camera.banxia.ui.activity.ui.AboutUsActivity
import com.camera.banxia.ui.activity.ui.PushActivity
import com.camera.banxia.ui.activity.ui.RecognizeResultActivity
import com.camera.banxia.ui.activity.ui.home.HomeFragment
import com.camera.banxia.ui.activity.ui.mine.MineFragment
import dialog.PermissionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import testsupport.LocalBackend
import testsupport.idleUntil
import java.io.ByteArrayInputStream
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FreeScannerScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The return type is not nullable, so a call when nothing was started throws and fails the
     * test where a screen was expected.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * reified T lets the intent's target be compared with the expected class before that same
     * intent builds the activity through setup.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T {
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun main(): Pair<MainActivity, NavHostFragment> {
        MainActivity.start()
        val main = open<MainActivity>(started())
        // The host is found by its container id; its primaryNavigationFragment is the destination
        // on screen.
        return main to main.supportFragmentManager.findFragmentById(R.id.fixNavigationHostFragment) as NavHostFragment
    }

    private fun NavHostFragment.shown() = childFragmentManager.primaryNavigationFragment!!

    /**
     * The looper is drained so the navigation transaction commits before the shown fragment is
     * checked.
     */
    private fun tab(main: Activity, id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The bottom bar switches between Home and Mine. */
    @Test
    fun bottomBarSwitchesHomeAndMine() {
        val (main, host) = main()
        assertTrue(host.shown() is HomeFragment)
        tab(main, R.id.bx_navigation_mine)
        assertTrue(host.shown() is MineFragment)
        tab(main, R.id.bx_navigation_home)
        assertTrue(host.shown() is HomeFragment)
    }

    /** Each home tile stores its card type and opens the camera. */
    @Test
    fun homeTilesStoreTheTypeAndOpenTheCamera() {
        val tiles = FragmentHomeBinding.bind(main().second.shown().requireView())
        // Tile order must follow the declaration order of CardType, since each click stores one
        // type and the collected list is compared with every enum value in order.
        val types = listOf(tiles.idCardTile, tiles.passportTile, tiles.bankCardTile, tiles.businessLicenseTile).map {
            it.performClick()
            assertEquals(BxCameraActivity::class.java.name, started().component!!.className)
            FunEnterTypeStore.getFunEnterType()
        }
        assertEquals(CardType.values().map { it.value }, types)
    }

    /** The four Mine rows, then the push switch flips the stored flag and About us shows. */
    @Test
    fun mineRowsOpenTheirPagesAndPushTogglesTheFlag() {
        val (main, host) = main()
        tab(main, R.id.bx_navigation_mine)
        val rows = FragmentMineBinding.bind(host.shown().requireView())
        val opened = listOf(rows.aboutRow, rows.privacyRow, rows.pushRow, rows.agreementRow).map {
            it.performClick()
            // -1 marks pages given no type extra. The privacy row opens type 1 and the agreement
            // row type 0, the same indices the privacy page maps to its URLs.
            started().let { i -> i.component!!.className.substringAfterLast('.') to i.getIntExtra("type", -1) }
        }
        assertEquals(listOf("AboutUsActivity" to -1, "PrivacyActivity" to 1, "PushActivity" to -1, "PrivacyActivity" to 0), opened)

        PushActivity.launch()
        val push = open<PushActivity>(started())
        // The view with id backButton serves as the push switch here. Each click inverts the
        // stored individuation flag, so two clicks bring it back to its starting value.
        val switch = push.findViewById<View>(R.id.backButton)
        val before = KeyValueStore.getInstance().getBoolean("individuation")
        val flags = (1..2).map { switch.performClick(); KeyValueStore.getInstance().getBoolean("individuation") }
        assertEquals(listOf(!before, before), flags)

        AboutUsActivity.launch()
        assertEquals("关于我们", open<AboutUsActivity>(started()).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /** The photo and the editable text show; Copy puts the edited text on the clipboard. */
    @Test
    fun resultShowsPhotoAndTextAndCopiesTheEdit() {
        val photo = File(app.filesDir, "r.png").apply { writeBytes(png(Color.RED)) }
        // The page gets card type, image path and recognized text; the text appears in the
        // editable field.
        RecognizeResultActivity.start(CardType.HZ.value, photo.path, "姓名 王明")
        val page = open<RecognizeResultActivity>(started())
        val views = InputBinding.bind(rootOf(page))
        assertTrue(views.resultImage.drawable != null)
        assertEquals("姓名 王明", views.input.text.toString())
        // The field is edited before Copy, so the clipboard check proves the current field text is
        // copied and not the text passed at start.
        views.input.setText("姓名 李华")
        views.copyButton.performClick()
        assertEquals("姓名 李华", app.getSystemService(ClipboardManager::class.java).text.toString())
        assertTrue(ShadowToast.showedCustomToast("已经复制到剪切板", R.id.tv_message))
    }

    /** The shutter asks for permissions first (cancel closes); then lens switch and both ID-card sides from the gallery. */
    @Test
    fun cameraAsksPermissionThenTakesBothIdCardSides() {
        FunEnterTypeStore.setFunEnterType(CardType.SFZ.value)
        BxCameraActivity.start()
        val denied = open<BxCameraActivity>(started())
        // Without granted permissions the shutter shows a PermissionDialog, found by its tag once
        // the looper has run, and cancelling it closes the camera.
        denied.binding.shutterButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (denied.supportFragmentManager.findFragmentByTag("PermissionDialog") as PermissionDialog).requireView()
            .findViewById<View>(R.id.bx_dialog_cancel).performClick()
        assertTrue(denied.isFinishing)

        // Granting all three permissions up front lets the second camera skip the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        BxCameraActivity.start()
        val camera = open<BxCameraActivity>(started())
        // This single switch click is what makes isBackLens true in the generating intent checked
        // below.
        camera.binding.switchLensButton.performClick()
        val picked = listOf(Color.RED, Color.BLUE).map { color ->
            val caption = camera.binding.guideText.text.toString()
            camera.binding.galleryButton.performClick()
            val request = shadowOf(camera).nextStartedActivityForResult.intent
            // The URI only has to be unique per pick, so the colour int is used; the resolver
            // shadow serves the PNG bytes registered for it.
            val uri = Uri.parse("content://media/external/images/media/$color")
            val bytes = png(color)
            shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
            shadowOf(camera).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
            caption to bytes
        }
        assertEquals(listOf(R.string.national_emblem, R.string.portrait).map { app.getString(it) }, picked.map { it.first })
        // After the second side the camera queues the generating page itself and finishes. The
        // files it passes on must hold the picked bytes unchanged and in pick order.
        val next = started()
        assertEquals(PhotoGeneratingActivity::class.java.name, next.component!!.className)
        val paths = (next.getSerializableExtra("apiCommonModel") as ApiCommonModel).morePhotoFileArray!!
        assertEquals(picked.map { it.second.toList() }, paths.map { File(it).readBytes().toList() })
        assertTrue(next.getBooleanExtra("isBackLens", false))
        assertTrue(camera.isFinishing)
    }

    /** The card type picks the OCR call (ID card: OcrApi, both sides; the others: BaiDuAi) and the result page. */
    @Test
    fun cardTypeRoutesToItsOcrCallAndResultPage() {
        LocalBackend.start()
        val photos = listOf(Color.RED, Color.BLUE).map { c -> File(app.filesDir, "$c.png").apply { writeBytes(png(c)) }.path }
        // Each card type is paired with the OCR call name the local server counts.
        val calls = listOf(CardType.SFZ to "idcard", CardType.HZ to "passport", CardType.YHK to "bankcard", CardType.YYZZ to "business_license")
        val routes = calls.map { (type, call) ->
            FunEnterTypeStore.setFunEnterType(type.value)
            // Only the ID card is sent both photos; the other types get one.
            PhotoGeneratingActivity.start(ApiCommonModel(ArrayList(if (type == CardType.SFZ) photos else photos.take(1)), "", ""), 3, false)
            val page = open<PhotoGeneratingActivity>(started())
            idleUntil { page.isFinishing }
            val next = started()
            // Each route records the target screen, the resultType extra (0 when absent), the
            // result text before its full-width colon and the server's count for that call.
            listOf(next.component!!.className.substringAfterLast('.'), next.getIntExtra("resultType", 0),
                next.getStringExtra("resultText")?.substringBefore("："), LocalServer.ocrCount(call))
        }
        // The ID card goes to its own page with no text and two idcard calls, one per side. The
        // others go to RecognizeResultActivity with resultType 2, 3 and 4 and one call each.
        assertEquals(listOf(listOf("RecognizeIDCardResultActivity", 0, null, 2), listOf("RecognizeResultActivity", 2, "国家码", 1),
            listOf("RecognizeResultActivity", 3, "银行卡卡号", 1), listOf("RecognizeResultActivity", 4, "经营范围", 1)), routes)
    }

    @After
    fun stopServer() {
        System.clearProperty("banxia.server")
        LocalServer.stop()
    }

    private fun png(color: Int) = ByteArrayOutputStream().also {
        // An 8 x 6 solid PNG decodes quickly and is small enough to compare byte for byte.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 6) setRGB(x, y, color) }, "png", it)
    }.toByteArray()

    /**
     * The first child of android.R.id.content is the inflated layout root, which the binding
     * classes bind to.
     */
    private fun rootOf(page: Activity) = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}
