/*
 * Lists one space's feed with a title bar and a space header above it. The space comes from the
 * "space" argument and serves as both the context and the feed's space. The title and header are
 * set before the base class adds the feed body, and tapping the header's avatars runs a
 * DispatchingLambda with the header model.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

/** The feed of one space ("space" argument) under its title bar and header. */
open class BaseSpaceFeedFragment : BaseFeedFragment() {

    /**
     * Without a "space" argument this falls back to the inherited context.
     */
    override val primarySpaceContext: OwnableSpace
        get() = getArgumentSafe("space", super.primarySpaceContext)

    override val feedSpace: OwnableSpace get() = primarySpaceContext

    val titleComponent: TitleComponent by lazy {
        // setThemeContext's result is cast back to TitleModel so the built model can be passed to
        // TitleComponent.
        TitleComponent(TitleModel().setTitle(primarySpaceContext.name).setThemeContext(primarySpaceContext) as TitleModel)
    }

    /** A tap on its avatars opens the space's about page (DispatchingLambda 2). */
    val spaceHeaderComponent: SpaceHeaderComponent by lazy { SpaceHeaderComponent(SpaceHeaderModel(primarySpaceContext)).setOnClickListener { DispatchingLambda(this, 2).invoke(it.model) } }

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        setTitleComponent(titleComponent)
        addHeaderComponent(spaceHeaderComponent)
        // Called last, so the title and header are in place before the feed is added and any stale
        // reload starts.
        super.onCreateComponents(inflater, savedInstanceState)
    }

    /** Opens the about page of the space. */
    open fun onSeeMoreClicked() {
        com.syrino.android.features.content.posts.ContentController.selectSpaceForAboutPopup(primarySpaceContext).go()
    }
}
