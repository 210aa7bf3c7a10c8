/*
 * Builds one avatar detail per member in list order. Each wraps the member in a new DetailedAvatar
 * without similarities, so its component requests them when it first populates.
 */
package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The people explorer's list of [PeopleExplorerModel.members], each with its similarities. */
class PeopleExplorerComposite(model: PeopleExplorerModel) : BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerModel>(model) {
    override fun onCreateComponents() {
        model.members.forEach { addComponent(AvatarDetailComponent(AvatarDetailModel(DetailedAvatar(it)))) }
    }
}

/**
 * Holds the members the composite iterates.
 */
class PeopleExplorerModel(val members: List<MemberData>) : BaseComponentModel()
