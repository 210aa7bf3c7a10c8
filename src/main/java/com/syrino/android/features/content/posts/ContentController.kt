package com.syrino.android.features.content.posts

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder

/** Where content opens: posts (by card or id), event and space pages, a space's about popup. */
object ContentController {

    @JvmStatic
    fun selectCard(card: PostCard): PostNavigationBuilder = PostNavigationBuilder(card.postId, card)

    @JvmStatic
    fun selectPostId(postId: Long): PostNavigationBuilder = PostNavigationBuilder(postId, null)

    /** A page is a post of its own; it opens like one. */
    @JvmStatic
    fun selectEventPage(pageId: Long): PostNavigationBuilder = selectPostId(pageId)

    @JvmStatic
    fun selectSpacePage(pageId: Long): PostNavigationBuilder = selectPostId(pageId)

    @JvmStatic
    fun selectSpaceForAboutPopup(space: Space): SpaceAboutNavigationBuilder = SpaceAboutNavigationBuilder(space)

    @JvmStatic
    fun selectNetworkInfo(): SpaceAboutNavigationBuilder = SpaceAboutNavigationBuilder(Network.current())
}
