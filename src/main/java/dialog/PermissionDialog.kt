/*
 * Shows the given message in the permission layout and reports the tapped button to the listener;
 * what is requested after confirm is up to the listener.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.camera.banxia.R

/**
 * Tells the user why a page needs permissions before the system asks. Each button closes the
 * dialog and then tells the listener which one was tapped.
 */
class PermissionDialog(private val message: String, private val listener: Listener) : DialogFragment() {

    interface Listener {
        fun cancel()
        fun onConfirm()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        view.findViewById<TextView>(R.id.bx_dialog_message).text = message
        view.findViewById<View>(R.id.bx_dialog_cancel).setOnClickListener {
            // dismiss runs before the listener, so a listener that opens another dialog or the
            // system prompt does so while this one is already closing.
            dismiss()
            listener.cancel()
        }
        view.findViewById<View>(R.id.bx_dialog_confirm).setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
        return view
    }
}
