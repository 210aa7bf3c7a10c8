/*
 * Shows a LegacyEditModel as a vertical stack of a title, a rounded field with a clear icon, and a
 * length counter. onPopulateView copies the model into the views and sets updatingText so that
 * text set from code is not echoed back. User edits flow through onTextEdited into the model, then
 * to the text change handler unless events are suspended. onRenderLayout colours the field from
 * style, and setStyle re-renders a view that already exists.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * An edit field showing a [LegacyEditModel]. Every change of the text goes to the model, then to
 * the text change handler.
 */
open class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {

    /**
     * These are created in onCreateView, and every later hook assumes they exist.
     */
    private lateinit var title: TextView
    private lateinit var edit: EditText
    private lateinit var clear: ImageView
    private lateinit var counter: TextView
    private var textChangeHandler: MNBiConsumer<in LegacyEditComponent, in String>? = null
    /**
     * True only while onPopulateView writes the model's text into the field.
     */
    private var updatingText = false

    /** 11: a filled field on a dark profile page; 90: an outlined field; other values plain. */
    var style: Int = 0
        @JvmName("updateStyle") set

    val editText: EditText
        get() = edit

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
        edit = EditText(context).apply {
            background = null
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Also fires for text set from code, including by the clear icon, which is why
            // onTextEdited checks updatingText.
            doAfterTextChanged { onTextEdited(it?.toString().orEmpty()) }
            setOnClickListener { invokeClickListener(true) }
        }
        clear = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            // Clearing goes through the text watcher, so both the model and the handler see the
            // empty text.
            setOnClickListener { edit.setText("") }
        }
        counter = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.END
        }
        val field = FrameLayout(context).apply {
            val padding = (12 * density).toInt()
            setPadding(padding, (4 * density).toInt(), padding, (4 * density).toInt())
            addView(edit, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(clear, FrameLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt(), Gravity.END or Gravity.CENTER_VERTICAL))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(field, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(counter, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onPopulateView() {
        val context = rootView.context
        title.text = model.titleText.get(context)
        title.visibility = if (model.titleText.isEmpty()) View.GONE else View.VISIBLE
        edit.hint = model.hintText.get(context)
        val input = model.inputText.get(context)
        // Only a differing text is written, so a repopulate does not disturb typing; after a write
        // the cursor moves to the end.
        if (edit.text.toString() != input) {
            updatingText = true
            edit.setText(input)
            edit.setSelection(edit.text.length)
            updatingText = false
        }
        // The input type is set only when it changes, so an unchanged type is not reapplied.
        if (edit.inputType != model.inputStyle) edit.inputType = model.inputStyle
        if ((model.inputStyle and InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) edit.minLines = 3
        // A limit of 0 or less removes every filter; otherwise typing stops at the limit.
        edit.filters = if (model.inputLimit > 0) arrayOf(InputFilter.LengthFilter(model.inputLimit)) else arrayOf()
        edit.isEnabled = model.isEnabled
        renderCounterAndClear()
    }

    override fun onRenderLayout() {
        val context = rootView.context
        // The rounded background goes on the FrameLayout that holds the EditText.
        val field = edit.parent as View
        val density = context.resources.displayMetrics.density
        // Style 90 gets a border and no fill; every other value gets the placeholder fill and no
        // border.
        val (textColor, fill, stroke) = when (style) {
            90 -> Triple(MNColor.textPrimaryColor, null, MNColor.borderColor)
            else -> Triple(MNColor.textPrimaryColor, MNColor.semantic_placeholder, null)
        }
        field.background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(fill?.get(context) ?: 0)
            // The border width is the density truncated, and at least 1 pixel, e.g. density 2.75
            // gives 2 and 0.75 gives 1.
            stroke?.let { setStroke(density.toInt().coerceAtLeast(1), it.get(context)) }
        }
        val color = textColor.get(context)
        edit.setTextColor(color)
        // Keeps the RGB of the text colour and sets its alpha byte to 0x80, about half opacity;
        // the counter below uses 0x99.
        edit.setHintTextColor((color and 0x00FFFFFF) or 0x80000000.toInt())
        // Only style 11 gives the title the text colour.
        title.setTextColor(if (style == 11) color else MNColor.textSecondaryColor.get(context))
        counter.setTextColor((color and 0x00FFFFFF) or 0x99000000.toInt())
        clear.setColorFilter(color)
    }

    private fun renderCounterAndClear() {
        val length = edit.text.length
        counter.visibility = if (model.showInputLimit && model.inputLimit > 0) View.VISIBLE else View.GONE
        // E.g. 5 characters with a limit of 140 read "5/140"; the counter shows only when
        // showInputLimit is on and the limit is above 0.
        counter.text = "$length/${model.inputLimit}"
        // The clear icon shows only when the option is on, there is some text and the model is
        // enabled.
        clear.visibility = if (model.hasClearButton && length > 0 && model.isEnabled) View.VISIBLE else View.GONE
    }

    private fun onTextEdited(text: String) {
        if (updatingText) return
        // The model is updated even while events are suspended; only the handler is held back.
        model.inputText = MNString.fromString(text)
        renderCounterAndClear()
        if (!model.areEventsSuspended()) textChangeHandler?.accept(this, text)
    }

    fun setStyle(style: Int): LegacyEditComponent {
        this.style = style
        if (isViewCreated) renderAndPopulate()
        return this
    }

    fun setInputStyle(inputType: Int): LegacyEditComponent {
        model.setInputStyle(inputType)
        return this
    }

    fun setTextChangeHandler(handler: MNBiConsumer<in LegacyEditComponent, in String>?): LegacyEditComponent {
        textChangeHandler = handler
        return this
    }

    /** A handler given the new text only. */
    fun setTextChangeHandler(handler: MNConsumer<in String>): LegacyEditComponent =
        setTextChangeHandler(MNBiConsumer<LegacyEditComponent, String> { _, text -> handler.accept(text) })

    /** Calls the click listener; with [fromUser] false the click came from code. */
    fun invokeClickListener(fromUser: Boolean) {
        // A click from code still runs while events are suspended.
        if (fromUser && model.areEventsSuspended()) return
        onClickListener?.invoke(this)
    }

    override fun onFocusRequested() = requestFocus()

    /** Focuses the field and opens the keyboard. */
    fun requestFocus() {
        // Does nothing before the view exists.
        if (!isViewCreated) return
        edit.requestFocus()
        val imm = edit.context.getSystemService(InputMethodManager::class.java)
        // getSystemService may return null, hence the safe call.
        imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Read from the model, which onTextEdited keeps in step with the field.
     */
    val text: String
        get() = model.inputText.toString()
}
