package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.syrino.android.app.models.colors.MNColor

/**
 * The app's text view. With a template ([setTextTemplateRes], a string with one %s) every text
 * set is shown through it.
 */
open class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @StringRes
    private var templateRes: Int = 0

    override fun setText(text: CharSequence?, type: BufferType?) {
        val template = templateRes
        val shown = if (template != 0 && text != null) context.getString(template, text) else text
        super.setText(shown, type)
    }

    fun setTextColor(color: MNColor) {
        setTextColor(color.get(context))
    }

    fun setTextRes(@StringRes res: Int) {
        setText(res)
    }

    fun setTextTemplateRes(@StringRes res: Int) {
        templateRes = res
    }

    fun setTextAsHtml(html: String?) {
        text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun toggleStrikethrough(strike: Boolean) {
        paintFlags = if (strike) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
