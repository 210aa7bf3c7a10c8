/*
 * Builds the post editor's toolbar as a row of three text buttons. Each tap flips one menu flag in
 * the ComposerToolbarComponentModel, which marks itself dirty. The view keeps no state of its own:
 * it reads the current flag and writes back its opposite.
 */
package com.syrino.android.features.content.composer.toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The post editor's toolbar: "@" opens mentions, "#" hashtags, "…" the options. */
class ComposerToolbarComponent(model: ComposerToolbarComponentModel) :
    BaseComponent<ComposerToolbarComponent, ComposerToolbarComponentModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            // Each button passes the negation of the model's current flag, so a tap opens a closed
            // menu and closes an open one. The other two flags are not touched.
            addView(button("@") { model.toggleMentions(!model.mentionsToggled) })
            addView(button("#") { model.toggleHashtags(!model.hashtagsToggled) })
            addView(button("…") { model.toggleOptionsMenu(!model.optionsMenuToggled) })
        }

    private fun button(label: String, onClick: () -> Unit) =
        TextView(context).apply {
            text = label
            setPadding(24, 16, 24, 16)
            setOnClickListener { onClick() }
        }
}
