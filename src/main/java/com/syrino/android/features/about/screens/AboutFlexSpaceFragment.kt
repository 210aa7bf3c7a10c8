/*
 * Builds a flex space's about popup from fragment arguments. The factory stores only the space's
 * id and two flags in the arguments bundle, and the getters re-read them on each access, so the
 * values outlive re-creation of the fragment. Setup adds the title, then the description when it
 * isn't blank, then the member rows that SwitchConsumer 4 delivers.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import app.actions2.ContextualAction
import app.dispatch2.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.members.screens.addMemberRows
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.BaseAboutFragment

/**
 * The about popup of a flex space: its name, description and hosts. [forceSkipPlanAboutPage] and
 * [bundledProductMode] tell how it was opened from a plan or bundle.
 */
class AboutFlexSpaceFragment : BaseAboutFragment() {

    /**
     * Looked up by id on each read; with no arguments the id falls back to 0.
     */
    val space: FlexSpace get() = FlexSpace.get(arguments?.getLong(SPACE_ID) ?: 0L)

    val forceSkipPlanAboutPage: Boolean get() = arguments?.getBoolean(SKIP_PLAN_ABOUT) ?: false

    val bundledProductMode: Boolean get() = arguments?.getBoolean(BUNDLED) ?: false

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * The title is attached before any body component, and the member query is started only after
     * the description, so the rows follow it.
     */
    override fun onSetupComponents() {
        titleComponent.model.setTitle(space.name)
        titleComponent.attachToFragment(this)
        if (space.description.isNotBlank()) {
            addBodyComponent(TextComponent.create(space.description, TextStyle.TEXT_STYLE_BODY_REGULAR).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        }
        // Hosts and moderators, or none when they can't be had; the spacer follows either way.
        val onMembers = MNConsumer<Any?> { @Suppress("UNCHECKED_CAST") addMemberRows(this, it as List<MemberData>); ContextualAction(this, 1).run() }
        // The query options name the hosts_moderators list; the consumer casts whatever it
        // receives to a list of members.
        SwitchConsumer(this, MemberQueryOptions.create("hosts_moderators"), 4).accept(onMembers)
    }

    fun addBottomSpacer() = addBodyComponent(DividerComponent.spaceDivider(R.dimen.margin_2x))

    override fun isPopupNavigation() = true

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SKIP_PLAN_ABOUT = "skip_plan_about"
        private const val BUNDLED = "bundled"

        /**
         * Flags left out default to false, matching the getters' fallbacks.
         */
        @JvmStatic
        @JvmOverloads
        fun create(space: FlexSpace, forceSkipPlanAboutPage: Boolean = false, bundledProductMode: Boolean = false): AboutFlexSpaceFragment =
            AboutFlexSpaceFragment().apply {
                arguments = Bundle().apply {
                    putLong(SPACE_ID, space.id)
                    putBoolean(SKIP_PLAN_ABOUT, forceSkipPlanAboutPage)
                    putBoolean(BUNDLED, bundledProductMode)
                }
            }
    }
}
