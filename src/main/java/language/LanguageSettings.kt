/*
 * Reads and writes the two language codes in the key-value store; when nothing is stored, they
 * fall back to the first and second entries of languages.
 */
package language

import app.media.KeyValueStore

/**
 * Source and target language of photo translation, stored in the key-value store. Codes are the
 * translation service's language codes.
 */
object LanguageSettings {

    /** Language code to its label, in the order the pickers list them. */
    @JvmField
    val languages: List<Pair<String, String>> = listOf(
        "en" to "英语",
        "zh" to "中文",
        "jp" to "日语",
        "kor" to "韩语"
    )

    private const val KEY_SOURCE = "translate_source_language"
    private const val KEY_TARGET = "translate_target_language"

    /**
     * The defaults depend on list order: moving an entry changes the default source and target,
     * and the item ids LanguagePicker hands out.
     */
    @JvmStatic
    fun getSourceLanguage(): String = KeyValueStore.getInstance().getString(KEY_SOURCE, languages[0].first)

    @JvmStatic
    fun getTargetLanguage(): String = KeyValueStore.getInstance().getString(KEY_TARGET, languages[1].first)

    @JvmStatic
    fun setSourceLanguage(code: String) {
        // Codes are stored as given and not checked against languages; labelOf then shows an
        // unlisted code as the code itself.
        KeyValueStore.getInstance().putString(KEY_SOURCE, code)
    }

    @JvmStatic
    fun setTargetLanguage(code: String) {
        KeyValueStore.getInstance().putString(KEY_TARGET, code)
    }

    /** The label of [code], or the code itself when it is not listed. */
    @JvmStatic
    fun labelOf(code: String): String = languages.firstOrNull { it.first == code }?.second ?: code
}
