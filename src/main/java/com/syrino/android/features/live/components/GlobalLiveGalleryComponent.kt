/*
 * Shows the current network's online live spaces in a horizontal RecyclerView, where each row
 * wraps one GlobalLiveItemComponent. GlobalLiveGalleryModel holds the collapsed flag, and height
 * picks a dimension resource from it. Each bound item copies the flag. A long press on the
 * gallery's root passes the inverse of the flag to a SwitchConsumer.
 */
package com.syrino.android.features.live.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The live gallery's state: collapsed to a strip or expanded to show the broadcasts. */
class GlobalLiveGalleryModel(var isCollapsed: Boolean = false) : BaseComponentModel() {
    /**
     * Recomputed on every read, so it follows isCollapsed without a separate update.
     */
    val height: MNDimen
        get() = MNDimen.fromDimensionRes(if (isCollapsed) R.dimen.margin_9x else R.dimen.chime_mobile_speaker_view_height)

    fun toggleCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
    }
}

/** The network's broadcasts live now, in a horizontal list; a tap on its edge collapses or expands it. */
class GlobalLiveGalleryComponent(model: GlobalLiveGalleryModel) :
    BaseComponent<GlobalLiveGalleryComponent, GlobalLiveGalleryModel>(model) {

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = Network.current().onlineLiveSpaces.count

        /**
         * Each holder is an empty LinearLayout whose content is rebuilt on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position beyond the current list leaves the holder as it was instead of throwing.
            val space = Network.current().onlineLiveSpaces.items.getOrNull(position) ?: return
            // The item takes the collapsed flag as it is at bind time. A later toggle reaches an
            // item only when that item is bound again.
            val item = GlobalLiveItemComponent(GlobalLiveItemModel(space, model.isCollapsed))
            (holder.itemView as ViewGroup).apply { removeAllViews(); addView(item.createView(this)) }
        }
    }

    val componentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = Adapter()
    lateinit var containerView: RecyclerView
        private set


    override fun getLayoutResource(): Int = R.layout.component_global_live_gallery

    override fun onInitializeLayout(view: View) {
        containerView = RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = componentAdapter
        }
        (view as LinearLayout).addView(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Returning true consumes the long press, so no click follows it.
        view.setOnLongClickListener { SwitchConsumer(this, 0).accept(!model.isCollapsed); true }
    }
}
