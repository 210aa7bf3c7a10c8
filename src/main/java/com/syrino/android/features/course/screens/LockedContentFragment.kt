/*
 * A screen for course content the member cannot open yet: a header with the content's title and
 * summary, a fixed explanatory text, and a button to the table of contents. Both the space and the
 * content come from the arguments. Without a content, the header falls back to the space's name
 * and description. The header gets a tap callback only when the content has a header video.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import app.dispatch2.DispatchingConsumer
import app.dispatch2.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.HeaderModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * Course content the member cannot open yet: its header (a tap plays the header video,
 * DispatchingConsumer 0) and a button to the table of contents (SwitchConsumer 2).
 */
class LockedContentFragment : FullComponentFragment() {
    val space: FlexSpace by lazy { getArgumentSafe(SPACE, FlexSpace.EMPTY) }

    /**
     * This is null when the argument is absent or was stored as null, as newInstance does when
     * called without a content.
     */
    val content: Content? by lazy { getArgumentSafe<Content?>(CONTENT, null) }

    /** The locked content's title, summary and optional header video. */
    class Content(val title: String, val summary: String, val headerVideo: AssetData?) : Serializable

    override fun onSetupComponents() {
        val header = DynamicTitleHeaderComponent(HeaderModel().apply {
            title = MNString.fromString(content?.title ?: space.name)
            subtitle = MNString.fromString(content?.summary ?: space.description)
        })
        // Without a header video the header is given no callback at all.
        if (content?.headerVideo != null) header.callback = MNConsumer { DispatchingConsumer(this, 0).accept(it) }
        addBodyComponent(header)
        addBodyComponent(
            TextComponent(TextModel().setText("This content unlocks as you progress through the course."))
                .withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x)
        )
        val button = LegacyButtonModel().setTitle("Table of contents")
        // The model is created first so that it can be passed to SwitchConsumer along with the
        // fragment.
        button.setOnClickHandler(SwitchConsumer(this, button, 2))
        addBodyComponent(LegacyButtonComponent(button).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }

    companion object {
        private const val SPACE = "space"
        private const val CONTENT = "content"

        @JvmStatic
        @JvmOverloads
        fun newInstance(space: FlexSpace, content: Content? = null): LockedContentFragment = LockedContentFragment().apply {
            arguments = Bundle().apply {
                putSerializable(SPACE, space)
                // A null content is still put under CONTENT, and reading it back yields null.
                putSerializable(CONTENT, content)
            }
        }
    }
}
