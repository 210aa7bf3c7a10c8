package com.syrino.android.features.invite.components

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The link of a [ClipboardFieldModel] on a coloured field, with a copy button at its end. */
class ClipboardFieldComponent(model: ClipboardFieldModel) : BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {
    private lateinit var textView: TextView
    private lateinit var copyButton: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.margin_1x)
        textView = TextView(context).apply {
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        copyButton = TextView(context).apply {
            setText(R.string.ambassador_copy_link)
            setPadding(padding, 0, 0, 0)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(textView)
            addView(copyButton)
        }
    }

    override fun onInitializeLayout(view: View) {
        copyButton.setOnClickListener(ClickDispatcher(this, 18))
    }

    override fun onPopulateView() {
        textView.text = model.textToCopy
    }

    override fun onRenderLayout() {
        rootView.setBackgroundColor(model.fieldBackgroundColor.get(rootView.context))
        textView.setTextColor(MNColor.textPrimaryColor.get(rootView.context))
        copyButton.isEnabled = model.textToCopy.isNotEmpty()
    }
}
