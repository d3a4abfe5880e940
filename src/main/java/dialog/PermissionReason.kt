/*
 * Gives PermissionX a rationale dialog built from the shared permission layout. It shows the
 * message, exposes the confirm and cancel views as the positive and negative buttons, and names
 * the permissions to ask for again.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.camera.banxia.R
import com.permissionx.guolindev.dialog.RationaleDialogFragment

/**
 * The reason PermissionX shows before it asks again for [permissions] the user denied. PermissionX
 * wires the buttons: confirm asks again, cancel ends the request.
 */
class PermissionReason(private val message: String, private val permissions: List<String>) :
    RationaleDialogFragment() {

    /**
     * Set in onCreateView and null until then; the button getters below return them.
     */
    private var confirmView: View? = null
    private var cancelView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        view.findViewById<TextView>(R.id.bx_dialog_message).text = message
        confirmView = view.findViewById(R.id.bx_dialog_confirm)
        cancelView = view.findViewById(R.id.bx_dialog_cancel)
        return view
    }

    override fun getPositiveButton(): View = confirmView!!

    override fun getNegativeButton(): View? = cancelView

    /**
     * Returns the list given at construction as is.
     */
    override fun getPermissionsToRequest(): List<String> = permissions
}
