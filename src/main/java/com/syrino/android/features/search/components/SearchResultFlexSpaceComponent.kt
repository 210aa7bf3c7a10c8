/*
 * Shows a flex space search hit as a row, with the space's name as title and its description as
 * subtitle. An empty description hides the subtitle line.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultFlexSpaceBinding
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultFlexSpaceModel(val flexSpace: FlexSpace) : BaseComponentModel()

class SearchResultFlexSpaceComponent(model: SearchResultFlexSpaceModel) :
    SearchResultRowComponent<SearchResultFlexSpaceComponent, SearchResultFlexSpaceModel>(model, R.layout.component_search_result_flex_space, 5) {
    /**
     * LambdaDispatcher kind 6 supplies the binding, cast to the flex space binding on every read.
     */
    override val root get() = (LambdaDispatcher(this, 6)() as ComponentSearchResultFlexSpaceBinding).root
    override val title: String get() = model.flexSpace.name
    override val subtitle: String get() = model.flexSpace.description
}
