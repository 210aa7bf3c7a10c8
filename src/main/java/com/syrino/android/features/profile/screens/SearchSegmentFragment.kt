/*
 * Lets the user choose a segment of the current network's primary custom field, or type one of
 * their own. Setup fills the search box with the user's current segment title and requests page 1
 * of up to PAGE_SIZE segments. When they arrive, they replace the segments list and are shown
 * filtered by whatever the box holds by then. Each keystroke reruns showSegments over the same
 * list, so filtering happens locally and sends no new request.
 */
package com.syrino.android.features.profile.screens

import app.dispatch7.ResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent

/**
 * Picks the user's segment among the network's segments, filtered by what is typed; "done" with
 * text that matches no segment stores it as a custom segment.
 */
class SearchSegmentFragment : PromptFragment() {
    private val searchComponent = LegacyEditComponent(LegacyEditModel())
    private val listContainer = ContainerComponent.create()
    private val segments = mutableListOf<Segment>()

    override fun onSetupComponents() {
        super.onSetupComponents()
        titleModel.setTitle(Network.current().segmentSiloName.get(this))
        titleModel.setPrimaryRightTextButton(resolveString(R.string.done), MNConsumer { saveTyped() }).markDirty()
        searchComponent.model.setInputText(User.current().segmentTitle)
        searchComponent.setTextChangeHandler(MNConsumer<String> { showSegments(it) })
        addBodyComponent(searchComponent.withDefaultHorizontalMargins())
        addBodyComponent(listContainer.withDefaultHorizontalMargins())
        NetworkPresenter.getCustomFieldSegments(
            this,
            Network.current().id,
            Network.current().getPrimaryCustomField().id,
            1,
            PAGE_SIZE,
            MNConsumer<ListData<GeneratedSegmentData>> { data ->
                segments.clear()
                segments.addAll(data.items.map { Segment.from(it) })
                showSegments(searchComponent.model.inputText.get(this))
            },
            ResultConsumer(21)
        )
    }

    private fun showSegments(filter: String) {
        listContainer.clearChildren()
        // A blank filter keeps every segment. Otherwise the trimmed text must appear anywhere in
        // the title, ignoring case, so typing " eng " keeps a segment titled "Engineering".
        segments.filter { filter.isBlank() || it.title.contains(filter.trim(), ignoreCase = true) }.forEach { segment ->
            listContainer.addChild(
                TextComponent.create(segment.title, TextStyle.TEXT_STYLE_BODY_REGULAR)
                    .setOnClickListener(MNConsumer { pick(segment) })
                    .withTopMarginRes(R.dimen.margin_2x)
            )
        }
        listContainer.renderAndPopulate()
    }

    private fun pick(segment: Segment) {
        User.current().setCannedSegment(segment)
        // Set before finishEdit, as in the custom branch of saveTyped. Only the empty-text branch
        // there finishes without setting dirty.
        dirty = true
        finishEdit()
    }

    private fun saveTyped() {
        val typed = searchComponent.model.inputText.get(this).trim()
        // The whole trimmed text must equal a title, ignoring case, so "design" picks the loaded
        // "Design" instead of making a custom segment. Before the segments arrive nothing can
        // match, so non-blank text is saved as custom.
        val match = segments.firstOrNull { it.title.equals(typed, ignoreCase = true) }
        when {
            match != null -> pick(match)
            typed.isNotEmpty() -> {
                User.current().setCustomSegment(typed)
                dirty = true
                finishEdit()
            }
            else -> finishEdit()
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
