package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A segment found by a search, with the name of the custom field it belongs to. */
class SearchResultSegmentModelAdapter(val segment: Segment?, val customFieldName: String = "") : BaseComponentModel()
