/*
 * Reads the money-mode flag from the key-value store; an absent flag means the mode is off.
 */
package mode

import app.media.KeyValueStore

/**
 * Money mode adds the task tab to the paid scanner's main screen. It is on when the stored
 * "is_money_mode" flag is set.
 */
object AppMode {
    const val KEY_MONEY_MODE = "is_money_mode"

    @JvmStatic
    fun isMoneyMode(): Boolean = KeyValueStore.getInstance().getBoolean(KEY_MONEY_MODE, false)
}
