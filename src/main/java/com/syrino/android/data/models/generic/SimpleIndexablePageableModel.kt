package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.PageLoadStrategy

/** A model over a list that is already complete: there are no pages to load. */
class SimpleIndexablePageableModel<T>(data: List<T>) : ListIndexablePageableModel<T>() {
    override val nextPageLoadStrategy: PageLoadStrategy? = null

    init {
        items.addAll(data)
    }
}
