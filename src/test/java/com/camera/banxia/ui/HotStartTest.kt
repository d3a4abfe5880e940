/*
 * Checks the hot-start path: after the app has spent long enough in the background, coming back to
 * the front launches Splash with launch_type 2, and that Splash finishes without opening anything.
 * The test first starts a local backend and sets the agreed-privacy flag. It then creates the
 * startup provider by hand, so the process lifecycle observer exists. reset clears the server
 * property and stops the local server, so that later tests start clean.
 */
package com.camera.banxia.ui

import android.app.Activity
import android.content.Intent
import androidx.startup.InitializationProvider
import app.media.KeyValueStore
import com.camera.banxia.ui.activity.Splash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.LocalServer
import testsupport.LocalBackend
import testsupport.idleUntil
import java.util.concurrent.TimeUnit

/** BaseApplication is instrumented so that its System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.camera.banxia.ui.BaseApplication"])
class HotStartTest {

    @After fun reset() {
        System.clearProperty("banxia.server")
        LocalServer.stop()
    }

    /** Back in front after 15 s or more shows Splash with launch_type 2, which only finishes. */
    @Test
    fun backInFrontAfter15sShowsSplashThatOnlyFinishes() {
        LocalBackend.start()
        KeyValueStore.get().putBoolean("agreePrivacy", true)
        // Android creates the manifest's startup provider (ProcessLifecycleOwner) at process start; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Stops a plain activity, advances the main looper clock by the given seconds, resumes the
        // activity and returns whatever was started on the way back.
        fun backAfter(seconds: Long): Intent? {
            screen.pause().stop()
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
            screen.restart().resume()
            return shadowOf(screen.get()).nextStartedActivity
        }
        // The process counts as stopped 0.7 s after the last activity stops.
        assertNull(backAfter(10))
        val hot = backAfter(16)!!
        assertEquals(Splash::class.java.name, hot.component!!.className)
        // Default 1 makes a missing extra fail the check instead of matching.
        assertEquals(2, hot.getIntExtra("launch_type", 1))
        val splash = Robolectric.buildActivity(Splash::class.java, hot).setup().get()
        idleUntil { splash.isFinishing }
        // Nothing may be queued after this Splash finishes.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
