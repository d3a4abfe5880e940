/*
 * Runs the ID-card and general-text OCR calls against the local backend under Robolectric. It
 * checks that a real image yields a cropped card and recognised text, and that an unreadable file
 * or a rejected token reaches each call's error callback.
 */
package app.ocr

import app.media.KeyValueStore
import com.belvovia.app_real.model.RequestIDCardScanModel
import com.belvovia.app_real.model.WordsResult
import com.blankj.utilcode.util.TimeUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LocalBackend
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class OcrApiTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        LocalBackend.start()
        // With no stored token, the calls must fetch one from the backend first.
        KeyValueStore.getInstance().put("access_token", null)
    }

    @After
    fun tearDown() {
        System.clearProperty("banxia.server")
    }

    /** Runs both calls on path; each gives its result or "error: message". */
    private fun both(path: String): List<Any> {
        val out = mutableListOf<Any>()
        // The pair destructured below needs both callbacks to have run by the time both returns,
        // one result per call.
        OcrApi.instance.recognizeIdCard(RequestIDCardScanModel(path, OcrApi.CardSide.FRONT), { out.add(it) }, { out += "error: $it" })
        OcrApi.instance.recognizeGeneralText(path, { out.add(it) }, { out += "error: $it" })
        return out
    }

    @Test
    fun idCardAndTextAreReadFromTheImageAndErrorsReported() {
        val photo = tmp.newFile("p.png").also { ImageIO.write(BufferedImage(400, 360, BufferedImage.TYPE_INT_RGB), "png", it) }.path
        val (card, lines) = both(photo)
        val cut = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(card as String)))
        // The card result is a Base64 image narrower than the 400-pixel photo, which shows
        // cropping happened.
        assertTrue(cut.width in 1 until 400)
        val text = (lines as List<*>).joinToString("\n") { (it as WordsResult).words }
        // The recognised text must mention the image size, which shows the photo itself reached
        // the backend.
        assertTrue(text, text.contains("400x360"))

        assertTrue(both(tmp.root.path + "/missing.jpg").all { it.toString().startsWith("error: ") })
        // A token dated now counts as fresh, so the calls use it as it is and the backend's
        // refusal becomes each call's error.
        KeyValueStore.getInstance().put("access_token", TimeUtils.getNowString() + "@rejected")
        assertTrue(both(photo).all { it.toString().startsWith("error: ") })
    }
}
