/*
 * Extends the text view with helpers that take app color and string types, HTML text whose links
 * can be routed to a listener, and a strikethrough toggle. setTextAsHtml reads the listener when
 * it is called, so setOnLinkClickedListener must come first to affect that text.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor

/** The app's text view. */
open class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTextColor(color: MNColor) {
        setTextColor(color.get(context))
    }

    fun setTextRes(@StringRes res: Int) {
        setText(res)
    }

    fun setTextTemplateRes(@StringRes res: Int) {
        setText(res)
    }

    private var linkListener: MNConsumer<in String>? = null

    /** With a listener, taps on the links of HTML text hand their URL to it instead of opening them. */
    fun setOnLinkClickedListener(listener: MNConsumer<in String>?) {
        linkListener = listener
    }

    fun setTextAsHtml(html: String?) {
        // Null HTML is parsed as empty text.
        val spanned = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        val listener = linkListener
        if (listener != null && spanned is Spannable) {
            // Each URLSpan is swapped for a ClickableSpan over the same range, which hands that
            // span's URL to the listener.
            spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                spanned.removeSpan(span)
                spanned.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = listener.accept(span.url)
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The link movement method is what delivers taps to the clickable spans; without a
            // listener the movement method is left as is.
            movementMethod = LinkMovementMethod.getInstance()
        }
        text = spanned
    }

    fun toggleStrikethrough(strike: Boolean) {
        // Only the strikethrough bit changes; the other paint flags are kept.
        paintFlags = if (strike) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
