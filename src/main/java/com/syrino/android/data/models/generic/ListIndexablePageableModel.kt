package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.IndexablePageableModel

/** An [IndexablePageableModel] whose loaded items are kept in a list that the loaders fill. */
abstract class ListIndexablePageableModel<T> : IndexablePageableModel<T> {
    override val items: MutableList<T> = mutableListOf()

    override fun clear() {
        items.clear()
    }
}
