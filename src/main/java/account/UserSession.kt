/*
 * Keeps the backend user of this device as a user id and a session token, held in two volatile
 * fields and backed by a private preferences file. login fills both the fields and the file. The
 * getters read the fields first and fall back to the file, which refills them after a process
 * restart.
 */
package account

import android.content.Context
import com.belvovia.common.CommonApplication

/**
 * The user the backend created for this device. login stores the user id, the device id the
 * backend knows the user by (the session token) and the server it was created on; the values are
 * kept in preferences so they outlive the process.
 */
object UserSession {
    private const val PREFS = "user_session"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_TOKEN = "token"
    private const val KEY_BASE_URL = "base_url"

    /**
     * Null until login runs or getUserId reads the stored value, which is null too when nothing is
     * stored.
     */
    @Volatile
    private var currentUserId: String? = null

    @Volatile
    private var currentToken: String? = null

    /**
     * The fields are set before the preferences write, which apply finishes in the background, so
     * the getters see the new values at once. For example, userId 42 is kept as the text "42".
     */
    fun login(context: Context, userId: Long, oaId: String, baseUrl: String) {
        currentUserId = userId.toString()
        currentToken = oaId
        context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_USER_ID, currentUserId)
            .putString(KEY_TOKEN, oaId)
            .putString(KEY_BASE_URL, baseUrl)
            .apply()
    }

    /** The logged-in user's id, or null before the first login. */
    fun getUserId(): String? = currentUserId ?: stored(KEY_USER_ID).also { currentUserId = it }

    /** The session token (the device id the user was created with), or null before login. */
    fun getToken(): String? = currentToken ?: stored(KEY_TOKEN).also { currentToken = it }

    /**
     * Reads through CommonApplication.context rather than a passed context, so the getters need no
     * context argument.
     */
    private fun stored(key: String): String? =
        CommonApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
}
