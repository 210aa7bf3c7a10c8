/*
 * Shows an event search hit as a row titled with the event's title. It keeps the base empty
 * subtitle, so the subtitle line stays hidden.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultEventModel(val event: Event) : BaseComponentModel()

class SearchResultEventComponent(model: SearchResultEventModel) :
    SearchResultRowComponent<SearchResultEventComponent, SearchResultEventModel>(model, R.layout.component_search_result_event, 3) {
    /**
     * Binding kind 4 is separate from click kind 3 passed above. The cast runs each time root is
     * read.
     */
    override val root get() = (LambdaDispatcher(this, 4)() as ComponentSearchResultEventBinding).root
    override val title: String get() = model.event.title
}
