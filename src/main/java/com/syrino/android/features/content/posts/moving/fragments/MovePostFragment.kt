/*
 * Lets the user search spaces, check any number of them, and move the post given by post_id to the
 * checked set. The search field drives search, which GETs matching spaces and passes the response,
 * with the model's SearchResults, through CallbackDispatcher. The consumer there turns TagData
 * into Tags and rebuilds the list. Picked spaces live in MovePostFragmentModel, so checks outlast
 * each new search, and refreshList reads every row's check from isQueued. move sends a PUT of the
 * queued ids and, on success, runs two actions, the second of which closes this view.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import app.actions.SwitchedAction
import app.callbacks5.CallbackDispatcher
import app.dispatch6.DispatchingAction
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Moves a post ("post_id") to the spaces picked from a search. */
class MovePostFragment : FullComponentFragment() {

    /**
     * This model outlives every list rebuild; only the list component is cleared and redrawn from
     * tags.
     */
    private val fragmentModel = MovePostFragmentModel()
    private val list = ContainerComponent.create()
    private var tags: List<Tag> = emptyList()

    fun getFragmentModel(): MovePostFragmentModel = fragmentModel

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        addHeaderComponent(ViewComponent(EditText(inflater.context).apply { hint = "Search spaces"; doAfterTextChanged { search(it.toString()) } }))
        addBodyComponent(list)
        addFooterComponent(LegacyButtonComponent.create("Move", ButtonStyle.FILL_NETWORK_NO_MARGINS).setOnClickListener { move() })
        // The empty term fills the list before anything is typed.
        search("")
    }

    private fun search(term: String) {
        val onResults = MNConsumer<Any?> { items ->
            tags = (items as List<*>).filterIsInstance<TagData>().map { Tag.create(it) }
            refreshList()
        }
        val type = object : TypeToken<ListData<TagData>>() {}.type
        CommandExecutor.enqueue<ListData<Any?>>(Command("GET", "networks/${Network.current().id}/spaces", type, mapOf("query" to term)), this,
            { CallbackDispatcher(fragmentModel.searchResults, onResults, 24).accept(it) }, { ToastUtil.showError(it) })
    }

    fun refreshList() {
        // Rows are rebuilt from scratch, each reading its checked state from the model. A tap
        // therefore only needs the model to change and refreshList to run.
        list.clearChildren()
        tags.forEach { tag ->
            list.addChild(SpaceListItemComponent(SpaceListItemModel(tag, fragmentModel.isQueued(tag)))
                .setOnClickListener { CallbackDispatcher(this, tag, 23).accept(null) })
        }
        list.renderAndPopulate()
    }

    private fun move() {
        // With nothing queued, ifEmpty returns at once and no request is sent. Otherwise the ids
        // go out as space_ids.
        val spaceIds = fragmentModel.moveToSpacesInQueue.map { it.id }.ifEmpty { return }
        CommandExecutor.enqueue<Any?>(Command("PUT", "posts/${getArgumentSafe("post_id", 0L)}/spaces", body = mapOf("space_ids" to spaceIds)), this,
            {
                DispatchingAction(fragmentModel, 17).run()
                SwitchedAction(19, MNAction { closeView(this) }).run()
            }, { ToastUtil.showError(it) })
    }

    companion object {
        @JvmStatic
        fun create(postId: Long): MovePostFragment = MovePostFragment().apply { arguments = bundleOf("post_id" to postId) }
    }
}
