package widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/** A plain waiting dialog: a spinning progress bar over the screen. */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        // A transparent window background removes the dialog's default frame, leaving only the
        // spinner visible above the dimmed screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
