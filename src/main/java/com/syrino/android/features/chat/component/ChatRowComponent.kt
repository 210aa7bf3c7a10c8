package com.syrino.android.features.chat.component

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A chat row drawn as one line of text in the linear root of [layout]; [text] gives the line. */
abstract class ChatRowComponent<C : ChatRowComponent<C, M>, M : BaseComponentModel>(model: M, private val layout: Int) :
    BaseComponent<C, M>(model) {
    protected lateinit var textView: TextView

    abstract val text: CharSequence

    override fun getLayoutResource(): Int = layout

    override fun onInitializeLayout(view: View) {
        textView = TextView(view.context).apply { setPadding(32, 8, 32, 8) }
        (view as LinearLayout).addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onPopulateView() {
        textView.text = text
    }
}
