/*
 * Renders a TextModel into a plain TextView that is the component's root view. onPopulateView sets
 * the text and parses it as HTML when isHtml is set. When a link listener is present, it swaps
 * each URL span for a clickable span that passes the URL on. onRenderLayout picks the light or
 * dark style and colour, the link colour, gravity and clickability. The companion factories all
 * build the model through the MNString overload.
 */
package com.syrino.android.ui.components

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A text view showing a [TextModel]. */
open class TextComponent(model: TextModel) : BaseComponent<TextComponent, TextModel>(model) {

    /**
     * When null, links in HTML text keep their URL spans.
     */
    private var linkClickedListener: MNConsumer<in String>? = null

    /**
     * The cast holds as long as onCreateView returns a TextView.
     */
    protected val textView: TextView
        get() = rootView as TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view)
        // Clickability is reset here and decided later in onRenderLayout, from whichever handlers
        // exist then.
        view.isClickable = false
    }

    override fun onPopulateView() {
        val view = textView
        val text = model.text.get(view.context)
        if (model.isHtml) {
            // Copied into a SpannableString so that spans can be removed and added below.
            val html = SpannableString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
            val listener = linkClickedListener
            if (listener != null) {
                // Each URL span is replaced over the same start and end. Its url is captured, so a
                // tap on "<a href=x>go</a>" passes x to the listener.
                html.getSpans(0, html.length, URLSpan::class.java).forEach { span ->
                    val start = html.getSpanStart(span)
                    val end = html.getSpanEnd(span)
                    html.removeSpan(span)
                    html.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) = listener.accept(span.url)
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            view.text = html
            // LinkMovementMethod lets clickable spans receive taps. It is set even without a
            // listener, so plain URL spans stay tappable.
            view.movementMethod = LinkMovementMethod.getInstance()
        } else {
            view.text = text
        }
    }

    override fun onRenderLayout() {
        val view = textView
        val night = view.context.isNightMode()
        // In night mode a missing dark style or colour falls back to the light one.
        val style = if (night) model.darkStyle ?: model.lightStyle else model.lightStyle
        val color = if (night) model.darkColor ?: model.lightColor else model.lightColor
        TextStyles.apply(view, style, color)
        if (model.isHtml && !model.useThemeForLinks) view.setLinkTextColor(view.currentTextColor)
        // A textAlignment of 0 counts as unset and defers to the component's horizontalAlignment;
        // if that is also 0, the text starts at START.
        val alignment = if (model.textAlignment != 0) model.textAlignment else horizontalAlignment
        view.gravity = if (alignment != 0) alignment else Gravity.START
        // The view is clickable only when some handler exists, so plain text does not swallow taps
        // meant for its parent.
        view.isClickable = model.onClickHandler != null || onClickListener != null || callback != null
    }

    override fun onClick() {
        // A click listener set on the component wins over the model's handler. The else branch
        // reaches super.onClick() too.
        when {
            onClickListener != null -> super.onClick()
            model.onClickHandler != null -> model.onClickHandler?.invoke(model)
            else -> super.onClick()
        }
    }

    /** Links in HTML text go to [listener] with their URL instead of opening. */
    fun setOnLinkClickedListener(listener: MNConsumer<in String>?): TextComponent {
        linkClickedListener = listener
        // With no view yet, the listener is picked up by the first populate instead.
        if (isViewCreated) renderAndPopulate()
        return this
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(text: String?, style: TextStyle, color: MNColor? = null, textAlignment: Int = 0): TextComponent =
            create(MNString.fromString(text), style, color, textAlignment)

        @JvmStatic
        @JvmOverloads
        fun create(@StringRes textRes: Int, style: TextStyle, color: MNColor? = null, textAlignment: Int = 0): TextComponent =
            create(MNString.fromStringRes(textRes), style, color, textAlignment)

        /**
         * The String and resource overloads funnel here. The one colour is used for both light and
         * dark mode, and an alignment of 0 leaves it to onRenderLayout's fallback.
         */
        @JvmStatic
        @JvmOverloads
        fun create(text: MNString, style: TextStyle, color: MNColor? = null, textAlignment: Int = 0): TextComponent =
            TextComponent(TextModel().apply {
                setText(text)
                setStyle(style, color, color)
                setTextAlignment(textAlignment)
            })

        /** Text with one style and colour in light mode and another in dark mode. */
        @JvmStatic
        fun create(@StringRes textRes: Int, style: TextStyle, color: MNColor?, darkStyle: TextStyle, darkColor: MNColor?): TextComponent =
            TextComponent(TextModel().apply {
                // Unlike the overloads above, this sets no alignment, so the model's default is
                // used.
                setText(textRes)
                setStyle(style, color, darkStyle, darkColor)
            })
    }
}
