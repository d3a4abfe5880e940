/*
 * Walks the app from launch to the first screen after consent and writes a PNG of each stage.
 * start launches Splash, waits for a showing dialog, saves it and presses tv_enter. It then builds
 * whichever activity Splash started from that very intent and saves it too. render paints the
 * window's decor view into a bitmap, and drawDialog dims that bitmap and paints the showing dialog
 * centred on top, because the dialog has its own window that the activity's view tree does not
 * draw.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.tools.R
import com.camera.banxia.ui.activity.Splash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.LocalBackend
import testsupport.idleUntil
import java.io.File

/**
 * The start command (`mvn -Pstart test`): the local server, then BaseApplication and Splash under
 * Robolectric, walked as a first-time user would. Each screen reached is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val screens = File("target/screens").apply { mkdirs() }
    private var count = 0

    @Test
    fun start() {
        println("local server: " + LocalBackend.start())
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        idleUntil { dialogOf(splash) != null }
        save(splash, "splash_privacy_dialog")

        dialogOf(splash)!!.dialog!!.findViewById<TextView>(R.id.tv_enter).performClick()
        var screen: Activity = splash
        // Allows 30 s, twice the default wait.
        idleUntil(30_000) {
            val next = shadowOf(splash).nextStartedActivity ?: return@idleUntil false
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            true
        }
        // One more looper pass so work posted during the new screen's setup runs before it is
        // drawn.
        idleUntil { true }
        save(screen, screen.javaClass.simpleName)
    }

    private fun dialogOf(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = render(root, root.width, root.height)
        (activity as? FragmentActivity)?.let { dialogOf(it)?.dialog }?.let { drawDialog(it, bitmap) }
        // The two-digit prefix from count keeps files in visiting order, for example
        // 01_splash_privacy_dialog.png.
        val file = File(screens, "%02d_%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }

    private fun drawDialog(dialog: Dialog, onto: Bitmap) {
        val view = dialog.window!!.decorView
        val canvas = Canvas(onto)
        canvas.drawARGB(0x99, 0, 0, 0)
        canvas.translate((onto.width - view.width) / 2f, (onto.height - view.height) / 2f)
        view.draw(canvas)
    }

    private fun render(view: View, width: Int, height: Int): Bitmap {
        // Views never laid out measure 0, and createBitmap rejects a zero size, so each side is at
        // least 1.
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
