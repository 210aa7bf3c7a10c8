package com.syrino.android.features.feed.cards.post

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A story: a post shown as a tile with its image and title. */
class StoryModel(var card: PostCard) : BaseComponentModel()
