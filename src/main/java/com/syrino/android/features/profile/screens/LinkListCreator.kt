package com.syrino.android.features.profile.screens

import android.widget.TextView
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.models.utils.ToastUtil

/** The personal link rows, built by [rowFactory], with a "+" button that adds one (up to a maximum, if set). */
class LinkListCreator(model: ListCreatorContainerModel, private val rowFactory: MNResult<*>) :
    ListCreatorContainerComponent<String>(model) {

    override fun createItem(isInitial: Boolean): BaseComponent<*, *> = rowFactory.run() as LinkEditComponent

    override fun createAddButton(): BaseComponent<*, *> =
        ViewComponent(TextView(com.syrino.android.contexts.MBApplication.getContext()).apply { text = "+" })
            .setOnClickListener { _ ->
                if (!model.hasMaxSize() || getItemCount() < model.maxSize) addItem(false)
                else ToastUtil.showNeutral(model.maxItemReachedText)
            }

    fun iterateOnItems(action: (LinkEditComponent) -> Unit) {
        components.filterIsInstance<LinkEditComponent>().forEach(action)
    }
}
