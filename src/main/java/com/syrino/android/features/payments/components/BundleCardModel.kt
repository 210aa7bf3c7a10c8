package com.syrino.android.features.payments.components

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card offering a bundle: its name, description and cheapest plan. */
class BundleCardModel : BaseComponentModel() {
    var bundle: BundleData = BundleData()
        private set

    fun populateFromBundle(bundle: BundleData) {
        this.bundle = bundle
    }

    /** Re-renders the card; [animate] is kept for callers that ask for an animated change. */
    fun markDirty(animate: Boolean) = markDirty()
}
