/*
 * Checks whether the app's own ApplicationInfo carries FLAG_DEBUGGABLE; infix and binds tighter
 * than !=, so the masked bit is what gets compared with zero.
 */
package com.lhl.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object PackageUtil {

    /** True for a debuggable build. */
    @JvmStatic
    fun isApkInDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
