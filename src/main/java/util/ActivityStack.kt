/*
 * Activities are kept in registration order; registering the same activity twice stores it twice,
 * and unregister removes only the first copy.
 */
package util

import android.app.Activity

/** The app's live screens, oldest first. */
object ActivityStack {

    private val activities = ArrayList<Activity>()

    fun register(activity: Activity) {
        activities.add(activity)
    }

    fun unregister(activity: Activity) {
        activities.remove(activity)
    }
}
