/*
 * Shows messages either through the library's short toast or through a custom top-of-screen toast.
 * The custom toast's layout is chosen by the stored isGenuine flag.
 */
package app.media

import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.belvovia.common.CommonApplication
import databinding.ToastGenuineBinding
import databinding.ToastPlainBinding

object ToastHelper {

    const val LENGTH_SHORT: Int = 0

    const val LENGTH_LONG: Int = 1

    /**
     * Both branches are identical apart from the inflated layout.
     */
    fun showCustomToast(message: String) {
        if (KeyValueStore.getInstance().getBoolean("isGenuine")) {
            val inflater = LayoutInflater.from(CommonApplication.context)
            val binding = ToastGenuineBinding.inflate(inflater, null, false)
            val toast = Toast(CommonApplication.context)
            toast.setGravity(Gravity.TOP, 0, 0)
            binding.tvMessage.setText(message)
            toast.view = binding.root
            toast.show()
            // Cancels the toast after two seconds. The no-argument Handler binds to the calling
            // thread's Looper, so this must run on a thread that has one, such as the main thread.
            Handler().postDelayed({ toast.cancel() }, 2000L)
        } else {
            val inflater = LayoutInflater.from(CommonApplication.context)
            val binding = ToastPlainBinding.inflate(inflater, null, false)
            val toast = Toast(CommonApplication.context)
            toast.setGravity(Gravity.TOP, 0, 0)
            binding.tvMessage.setText(message)
            toast.view = binding.root
            toast.show()
            Handler().postDelayed({ toast.cancel() }, 2000L)
        }
    }

    /**
     * Null or empty messages are ignored. No duration or LENGTH_LONG shows the custom toast, and
     * LENGTH_SHORT shows the library toast. Any other value shows nothing.
     */
    fun showToast(message: String?, duration: Int? = null) {
        if (TextUtils.isEmpty(message)) return
        val resolved = duration ?: LENGTH_LONG
        if (resolved == LENGTH_SHORT) {
            ToastUtils.showShort(message)
        } else if (resolved == LENGTH_LONG) {
            showCustomToast(message ?: "")
        }
    }
}
