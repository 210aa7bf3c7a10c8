package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The post card ([cardModel]) a [PostCardComposite] shows; a change of the card re-renders it. */
class PostCardCompositeModel(cardModel: PostCard) : BaseComponentModel() {
    private val refresher: () -> Unit = { markDirty() }

    var cardModel: PostCard = cardModel.also { it.addUpdateListener(refresher) }
        set(value) {
            field.removeUpdateListener(refresher)
            field = value
            value.addUpdateListener(refresher)
            markDirty()
        }
}
