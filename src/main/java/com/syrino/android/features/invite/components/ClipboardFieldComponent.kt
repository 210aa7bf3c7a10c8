/*
 * Adds a single-line text and a copy button to the root of the component_clipboard_field binding
 * obtained through ComponentBinder. onPopulateView copies the model's text into the view.
 * onRenderLayout applies the model's background colour and enables the button only when there is
 * text. Taps on the button go to a ClickDispatcher built with this component.
 */
package com.syrino.android.features.invite.components

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.app.binding.ComponentBinder
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The link of a [ClipboardFieldModel] on a coloured field, with a copy button at its end. */
class ClipboardFieldComponent(model: ClipboardFieldModel) : BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {
    private lateinit var textView: TextView
    private lateinit var copyButton: TextView

    override fun getLayoutResource(): Int = R.layout.component_clipboard_field

    override fun onInitializeLayout(view: View) {
        val context = view.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.margin_1x)
        textView = TextView(context).apply {
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            // Zero width with weight 1 lets the text take whatever space the button leaves, and a
            // long link ends in an ellipsis.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        copyButton = TextView(context).apply {
            setText(R.string.ambassador_copy_link)
            // Start padding only, which keeps a gap between the text and the button.
            setPadding(padding, 0, 0, 0)
        }
        (ComponentBinder(this, 4)() as ComponentClipboardFieldBinding).root.apply {
            addView(textView)
            addView(copyButton)
        }
        copyButton.setOnClickListener(ClickDispatcher(this, 18))
    }

    override fun onPopulateView() {
        textView.text = model.textToCopy
    }

    override fun onRenderLayout() {
        rootView.setBackgroundColor(model.fieldBackgroundColor.get(rootView.context))
        textView.setTextColor(MNColor.textPrimaryColor.get(rootView.context))
        // Example: a textToCopy of "" disables the button, while any non-empty link enables it.
        copyButton.isEnabled = model.textToCopy.isNotEmpty()
    }
}
