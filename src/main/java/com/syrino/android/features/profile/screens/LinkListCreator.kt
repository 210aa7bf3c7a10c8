/*
 * Supplies the personal-link rows of a list container. Each new item comes from the row factory,
 * and the add control is a "+" button whose taps go to a SwitchedConsumer. iterateOnItems visits
 * the link editors already in the list.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer

/** The personal link rows, built by [rowFactory], with a "+" button that adds one (up to a maximum, if set) and focuses it. */
class LinkListCreator(model: ListCreatorContainerModel, private val rowFactory: MNResult<*>) :
    ListCreatorContainerComponent<String>(model) {

    /**
     * The cast throws if the factory returns anything other than a LinkEditComponent.
     */
    override fun createItem(isInitial: Boolean): BaseComponent<*, *> = rowFactory.run() as LinkEditComponent

    override fun createAddButton(): BaseComponent<*, *> = LegacyButtonComponent.create("+", ButtonStyle.NAVIGATION)
        .also { it.model.setOnClickHandler(SwitchedConsumer(this, 15)) }

    fun iterateOnItems(action: (LinkEditComponent) -> Unit) {
        // Only children that are split containers with a link editor on their left are kept, and
        // mapNotNull drops every other child; the action then runs on each editor in list order.
        components.mapNotNull { (it as? HorizontalSplitContainerComponent)?.leftComponent as? LinkEditComponent }.forEach(action)
    }
}
