/*
 * Shows a member search hit as a row titled with the member's full name and subtitled with their
 * mini bio. The bio line is hidden when it is empty.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultMemberModel(val memberData: MemberData) : BaseComponentModel()

class SearchResultMemberComponent(model: SearchResultMemberModel) :
    SearchResultRowComponent<SearchResultMemberComponent, SearchResultMemberModel>(model, R.layout.component_search_result_member, 6) {
    /**
     * Binding from LambdaDispatcher kind 7, cast on each read.
     */
    override val root get() = (LambdaDispatcher(this, 7)() as ComponentSearchResultMemberBinding).root
    override val title: String get() = model.memberData.fullName
    override val subtitle: String get() = model.memberData.miniBio
}
