/*
 * Exercises BaiDuAi's access-token cache and its passport, bank-card and business-licence
 * recognition against the local server, which answers from the uploaded image. The three listener
 * wrappers feed recognize, which turns a callback into a value: a result object on success or the
 * error String. Tests therefore tell success from failure by type. setUp clears the stored token
 * so each test begins without one.
 */
package com.zaldemex.xianyan.imagedeal.baidu

import app.media.KeyValueStore
import com.blankj.utilcode.util.TimeUtils
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Anime
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LocalBackend
import testsupport.idleUntil
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BaiDuAiTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val store get() = KeyValueStore.getInstance()
    private val ai get() = BaiDuAi.getInstance()

    @Before
    fun setUp() {
        LocalBackend.start()
        store.put("access_token", null)
    }

    @After
    fun tearDown() {
        System.clearProperty("banxia.server")
    }

    /**
     * Blank images that differ only in size; the server's answers depend on that size, as the
     * licence address check shows.
     */
    private fun png(w: Int, h: Int) = tmp.newFile("$w.png").also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it) }.path

    /**
     * Success and error write the same slot, so the caller tells them apart by type; idleUntil
     * fails after 15 s if neither fires.
     */
    private fun recognize(start: ((Any) -> Unit, (String) -> Unit) -> Unit): Any {
        var out: Any? = null
        start({ out = it }, { out = it })
        idleUntil { out != null }
        return out!!
    }

    private fun passport(p: String) = recognize { ok, err ->
        ai.passport(p, object : PassportListener {
            override fun onStart() = Unit
            override fun onSuccess(r: PassportRes) = ok(r)
            override fun onError(e: String) = err(e)
        })
    }

    private fun bankcard(p: String) = recognize { ok, err ->
        ai.bankcard(p, object : BankcardListener {
            override fun onStart() = Unit
            override fun onSuccess(r: BankcardRes) = ok(r)
            override fun onError(e: String) = err(e)
        })
    }

    private fun license(p: String) = recognize { ok, err ->
        ai.businessLicense(p, object : BusinessLicenseListener {
            override fun onStart() = Unit
            override fun onSuccess(r: BusinessLicenseRes) = ok(r)
            override fun onError(e: String) = err(e)
        })
    }

    @Test
    fun tokenIsKeptFor25DaysThenFetchedAgain() {
        val day = 24 * 3600 * 1000L
        // Stored as save time, @, token; 24 days old is within the limit, so the stored token
        // comes back without a fetch.
        store.put("access_token", TimeUtils.millis2String(System.currentTimeMillis() - 24 * day) + "@kept")
        assertEquals("kept", ai.accessToken)
        // 26 days old is past it: a new token is fetched and saved back in the same time@token
        // form.
        store.put("access_token", TimeUtils.millis2String(System.currentTimeMillis() - 26 * day) + "@old")
        val fetched = ai.accessToken
        assertTrue(fetched, fetched.startsWith("24."))
        assertTrue(store.getString("access_token").endsWith("@$fetched"))
    }

    @Test
    fun animeSendsTheMaskUnderItsServiceKey() {
        assertEquals(3, Anime().apply { maskId = 3 }.toMap()["mask_id"])
    }

    @Test
    fun cardsAreReadFromTheUploadedImageAndErrorsReported() {
        val a = png(200, 150)
        val b = png(240, 360)
        assertNotEquals((passport(a) as PassportRes).wordsResult.num.words, (passport(b) as PassportRes).wordsResult.num.words)
        assertNotEquals((bankcard(a) as BankcardRes).result.bankCardNumber, (bankcard(b) as BankcardRes).result.bankCardNumber)
        val address = (license(b) as BusinessLicenseRes).wordsResult.address.words
        // The address carries the image's width and height, 240 and 360, so the server read this
        // very upload.
        assertTrue(address, address.contains("240号360室"))

        assertTrue(passport(tmp.root.path + "/missing.jpg") is String)
        // A just-saved token is used without a new fetch; the server refusing it must reach
        // onError for both cards.
        store.put("access_token", TimeUtils.getNowString() + "@rejected")
        assertTrue(bankcard(a) is String)
        assertTrue(license(a) is String)
    }
}
