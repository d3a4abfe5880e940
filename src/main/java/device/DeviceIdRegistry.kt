/*
 * Keeps the chosen device id in a volatile field for readers in this process and writes it to
 * private preferences for later runs.
 */
package device

import android.content.Context

/**
 * Remembers the device id the app settled on (OAID, or the Android id when there is none), kept
 * in the app's preferences so later runs and other parts can read it.
 */
class DeviceIdRegistry private constructor() {

    @Volatile
    var deviceId: String? = null
        private set

    fun register(context: Context, id: String) {
        // The field is set before the asynchronous apply, so readers in this process see the id at
        // once, even before the write reaches disk.
        deviceId = id
        context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_DEVICE_ID, id)
            .apply()
    }

    companion object {
        private const val PREFS = "device_id_registry"
        private const val KEY_DEVICE_ID = "device_id"

        val instance: DeviceIdRegistry by lazy { DeviceIdRegistry() }
    }
}
