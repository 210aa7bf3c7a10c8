/*
 * Holds what a text component shows and how it shows it: the text, whether that text is HTML,
 * light and dark styles and colours, alignment, link colouring and a tap handler. The chained set
 * functions and the property setters mark the model dirty after each change. text and textAsHtml
 * share one stored value, and isHtml records which of the two was assigned last.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Text shown by a [TextComponent]: plain or HTML, with a light and a dark style and colour. */
open class TextModel : BaseComponentModel() {
    var text: MNString = MNString.EMPTY
        /**
         * Renamed on the JVM because the default setter name would clash with setText(MNString).
         * Assigning plain text always clears the HTML flag.
         */
        @JvmName("updateText") set(value) {
            field = value
            isHtml = false
            markDirty()
        }

    /** HTML text; links in it open on tap. */
    var textAsHtml: MNString
        get() = if (isHtml) text else MNString.EMPTY
        /**
         * Order matters here: assigning text resets isHtml to false, so isHtml is set only
         * afterwards. Reading this property gives empty text whenever the last assignment was
         * plain text.
         */
        @JvmName("updateTextAsHtml") set(value) {
            text = value
            isHtml = true
            markDirty()
        }

    var isHtml: Boolean = false
        private set

    var lightStyle: TextStyle? = null
        private set
    var darkStyle: TextStyle? = null
        private set
    var lightColor: MNColor? = null
        private set
    var darkColor: MNColor? = null
        private set

    /** Gravity of the text inside its view. */
    var textAlignment: Int = 0
        /**
         * Only setTextAlignment marks the model dirty; assigning this property directly just
         * stores the value.
         */
        @JvmName("updateTextAlignment") set

    /** When true, links take the theme's colour; otherwise the text colour. */
    var useThemeForLinks: Boolean = true

    var onClickHandler: ((TextModel) -> Unit)? = null
        @JvmName("updateOnClickHandler") set

    fun setText(text: String?): TextModel {
        this.text = MNString.fromString(text)
        return this
    }

    fun setText(@StringRes textRes: Int): TextModel {
        this.text = MNString.fromStringRes(textRes)
        return this
    }

    fun setText(text: MNString): TextModel {
        this.text = text
        return this
    }

    fun setTextAsHtml(@StringRes textRes: Int): TextModel {
        textAsHtml = MNString.fromStringRes(textRes)
        return this
    }

    fun setTextAsHtml(html: String?): TextModel {
        textAsHtml = MNString.fromString(html)
        return this
    }

    /**
     * The same style serves both light and dark mode, with no colour override for either mode.
     */
    fun setStyle(style: TextStyle): TextModel = setStyle(style, null, style, null)

    fun setStyle(style: TextStyle, color: MNColor?, darkColor: MNColor?): TextModel = setStyle(style, color, style, darkColor)

    fun setStyle(style: TextStyle, color: MNColor?, darkStyle: TextStyle, darkColor: MNColor?): TextModel {
        this.lightStyle = style
        this.lightColor = color
        this.darkStyle = darkStyle
        this.darkColor = darkColor
        markDirty()
        return this
    }

    fun setTextAlignment(alignment: Int): TextModel {
        textAlignment = alignment
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<in TextModel>?): TextModel {
        // Adapts the Java-style consumer into a Kotlin function; a null handler clears it.
        onClickHandler = handler?.let { h -> { model: TextModel -> h.accept(model) } }
        markDirty()
        return this
    }

    override fun setThemeContext(themeContext: Any?): TextModel {
        super.setThemeContext(themeContext)
        return this
    }
}
