/*
 * A device-identifier lookup that reports its result through a callback rather than a return
 * value.
 */
package com.belvovia.common.utils

import android.app.Activity

/**
 * Asks for the device's OAID and answers once through [callback]. The OAID comes only from the
 * device makers' identifier service, which this build does not carry, so the answer is null and
 * the caller falls back to the Android id.
 */
class OaIdHelper(private val callback: (String?) -> Unit, private val activity: Activity) {

    /**
     * The callback runs synchronously, on the caller's thread, before this returns, and once per
     * call.
     */
    fun getDeviceIds() {
        callback(null)
    }
}
