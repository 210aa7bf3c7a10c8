/*
 * Holds a feed list's empty-state settings next to the feed instance it lists. Each setter stores
 * the new value, calls markDirty and returns this model, so calls can be chained.
 */
package com.syrino.android.features.feed.shared

import android.view.Gravity
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The state of a [FeedComposite]: the [feedInstance] it lists, and what shows when it is empty. */
class FeedModel(@JvmField val feedInstance: FeedInstance) : RecyclerModel() {
    /**
     * Defaults to a grey subtext "No posts yet". It can be set to null.
     */
    var emptyStateComponent: BaseComponent<*, *>? = TextComponent.create("No posts yet", TextStyle.SUBTEXT_GREY_1)
        private set
    /**
     * A Gravity value; it starts as CENTER.
     */
    var emptyStateAlignment: Int = Gravity.CENTER
        private set

    fun setEmptyStateComponent(component: BaseComponent<*, *>?): FeedModel = apply {
        emptyStateComponent = component
        markDirty()
    }

    fun setEmptyStateAlignment(alignment: Int): FeedModel = apply {
        emptyStateAlignment = alignment
        markDirty()
    }
}
