/*
 * Runs the photo-generating page end to end against a local backend with native graphics, so real
 * JPEG decoding, EXIF rotation, cropping and MediaStore inserts happen. Each test stores a card
 * type in FunEnterTypeStore, writes one-colour JPEGs to the files directory and calls generate.
 * generate starts PhotoGeneratingActivity, waits until it finishes and returns the next queued
 * intent. Results are read from that intent's extras, from the OCR counts the local server keeps,
 * from gallery inserts seen by the content resolver and from the newest custom toast's text.
 */
package com.camera.banxia.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import app.media.Base64Helper
import app.media.ImageProcessor
import app.model.CardType
import app.pay.FunEnterTypeStore
import app.ui.ActivityRecognizeIdCardResultBxBinding
import com.belvovia.app_real.model.ApiCommonModel
import com.camera.banxia.R
import com.camera.banxia.ui.activity.ui.RecognizeIDCardResultActivity
import com.camera.banxia.ui.activity.ui.RecognizeResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import testsupport.LocalBackend
import testsupport.idleUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Photo work that decodes real pixels and writes to the gallery (MediaStore needs native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FreeScannerPhotoTest {
    /**
     * Read afresh on each use, because Robolectric gives every test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun startServer() { LocalBackend.start() }

    @After fun stopServer() {
        System.clearProperty("banxia.server")
        LocalServer.stop()
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Counts every insert into the external images collection recorded since the test began;
     * gallery saves are measured this way.
     */
    private fun galleryInserts() = shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    /**
     * Null when no toast has been shown or the toast has no tv_message view.
     */
    private fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString()

    /** A w x h JPEG of one colour, tagged as turned 90 degrees when asked. */
    private fun jpeg(color: Int, w: Int = 40, h: Int = 30, turned: Boolean = false): String {
        // The name comes from colour and size, so calls with the same arguments overwrite one
        // file.
        val file = File(app.filesDir, "$color-$w-$h.jpg")
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until w) for (y in 0 until h) setRGB(x, y, color) }, "jpg", file)
        // Only the EXIF orientation tag changes; the stored pixels stay w x h, so the page has to
        // apply the tag to see the photo upright.
        if (turned) ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}") }.saveAttributes()
        return file.path
    }

    /** Runs the generating page the way the camera starts it; returns the page it opened, if any. */
    private fun generate(photos: List<String>, backLens: Boolean = false): Intent? {
        PhotoGeneratingActivity.start(ApiCommonModel(ArrayList(photos), "", ""), 3, backLens)
        // The first started() consumes the queued start intent; the one in the return gives the
        // page opened after finishing, or null.
        val page = Robolectric.buildActivity(PhotoGeneratingActivity::class.java, started()).setup().get()
        idleUntil { page.isFinishing }
        return started()
    }

    /** A turned back-lens passport photo is set upright, cropped to the screen, copied to the gallery and read. */
    @Test
    fun generatingPreparesThePhotoAndOpensTheResult() {
        FunEnterTypeStore.setFunEnterType(CardType.HZ.value)
        val next = generate(listOf(jpeg(Color.GREEN, 60, 20, turned = true)), backLens = true)!!
        assertEquals(RecognizeResultActivity::class.java.name, next.component!!.className)
        val shown = BitmapFactory.decodeFile(next.getStringExtra("resultImage"))
        val screen = app.resources.displayMetrics
        // The 60 x 20 photo tagged ROTATE_90 becomes 20 x 60 upright. It is then cut to the
        // screen's aspect ratio at full width, so a 320 x 470 display gives 20 x (20 * 470 / 320)
        // = 20 x 29 after integer division.
        assertEquals(20 to 20 * screen.heightPixels / screen.widthPixels, shown.width to shown.height)
        assertTrue(next.getStringExtra("resultText")!!.startsWith("国家码：CHN"))
        // One passport OCR call and one gallery insert show the photo was read once and copied
        // once.
        assertEquals(1, LocalServer.ocrCount("passport"))
        assertEquals(1, galleryInserts())
    }

    /** After both ID-card sides are read, the result page shows both cut-outs and Save writes both to the gallery. */
    @Test
    fun idCardResultShowsBothSidesAndSavesThem() {
        FunEnterTypeStore.setFunEnterType(CardType.SFZ.value)
        val next = generate(listOf(jpeg(Color.RED), jpeg(Color.BLUE)))!!
        val page = Robolectric.buildActivity(RecognizeIDCardResultActivity::class.java, next).setup().get()
        val views = ActivityRecognizeIdCardResultBxBinding.bind(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        listOf(views.firstSideImage, views.secondSideImage).forEachIndexed { i, view ->
            assertTrue((view.drawable as BitmapDrawable).bitmap.sameAs(Base64Helper.base64ToBitmap(ImageProcessor.imagePaths[i])))
        }
        // Counted from here, so any inserts made while generating do not affect the check.
        val before = galleryInserts()
        views.saveButton.performClick()
        idleUntil { lastToast() == "保存成功" }
        assertEquals(before + 2, galleryInserts())
        // With one side only, Save saves that side and reports the failure.
        ImageProcessor.imagePaths.removeAt(1)
        val oneSide = Robolectric.buildActivity(RecognizeIDCardResultActivity::class.java, next).setup().get()
        ActivityRecognizeIdCardResultBxBinding.bind(oneSide.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).saveButton.performClick()
        idleUntil { lastToast() == "保存失败" }
        assertEquals(before + 3, galleryInserts())
    }

    /**
     * Errors toast and end the run without a result page: an unreadable photo (turned here, or sent as it is and
     * refused by the OCR), one ID-card side only, a server that is down.
     */
    @Test
    fun generatingErrorsToastAndFinish() {
        FunEnterTypeStore.setFunEnterType(CardType.HZ.value)
        // Text bytes rather than an image, so decoding fails.
        val unreadable = File(app.filesDir, "bad.jpg").apply { writeText("no image") }.path
        // Every case must end without a next page, and the newest toast after each run is
        // collected. The back-lens case, which has to turn the photo, toasts differently from the
        // other three.
        val toasts = listOf(
            { generate(listOf(unreadable), backLens = true) },
            { generate(listOf(unreadable)) },
            { FunEnterTypeStore.setFunEnterType(CardType.SFZ.value); generate(listOf(jpeg(Color.RED))) },
            { LocalServer.stop(); FunEnterTypeStore.setFunEnterType(CardType.HZ.value); generate(listOf(jpeg(Color.RED))) },
        ).map { run -> assertNull(run()); lastToast() }
        assertEquals(listOf("生成出错", "生成失败", "生成失败", "生成失败"), toasts)
        assertEquals(0, LocalServer.ocrCount("passport"))
    }
}
