/*
 * A centered white text view that shows the stored language label for the source or the target,
 * chosen by isSource. A tap builds a PopupMenu with one item per LanguageSettings entry, using the
 * list index as the item id. Picking an item stores that code and refreshes the label. The open
 * menu is tracked so the owner's destruction can dismiss it.
 */
package language

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A label showing the translation source or target language; a tap lists the languages of
 * [LanguageSettings] and the choice is stored there.
 */
class LanguagePicker(context: Context, private val isSource: Boolean) : AppCompatTextView(context) {

    private var popup: PopupMenu? = null

    init {
        gravity = Gravity.CENTER
        // 0xFFFFFFFF does not fit in Int, so the Long literal is converted: opaque white, which is
        // -1 as an Int.
        setTextColor(0xFFFFFFFF.toInt())
        textSize = 15f
        // 8 dp in pixels, on all four sides: at density 3.0 this is 24 px.
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        refresh()
        setOnClickListener { showChoices() }
    }

    /** The stored language of this picker. */
    val language: String
        get() = if (isSource) LanguageSettings.getSourceLanguage() else LanguageSettings.getTargetLanguage()

    /** Stores the language at [index] of [LanguageSettings.languages] and shows it. */
    fun select(index: Int) {
        val code = LanguageSettings.languages[index].first
        if (isSource) LanguageSettings.setSourceLanguage(code) else LanguageSettings.setTargetLanguage(code)
        refresh()
    }

    /** Closes the open list when [owner] is destroyed. */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                popup?.dismiss()
                popup = null
            }
        })
    }

    private fun refresh() {
        text = LanguageSettings.labelOf(language)
    }

    private fun showChoices() {
        val menu = PopupMenu(context, this)
        LanguageSettings.languages.forEachIndexed { index, (_, label) ->
            menu.menu.add(0, index, index, label)
        }
        menu.setOnMenuItemClickListener {
            // The item id is the list index set above, so select maps it straight back to the
            // language code.
            select(it.itemId)
            true
        }
        // Clearing popup on dismiss keeps the destroy observer from dismissing a menu that is
        // already closed.
        menu.setOnDismissListener { popup = null }
        popup = menu
        menu.show()
    }
}
