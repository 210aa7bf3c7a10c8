package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The plans of [bundleData] with their prices; [onPlanClicked] gets the plan the member picks. */
class PriceBreakdownModel(val bundleData: BundleData) : BaseComponentModel() {
    var onPlanClicked: MNConsumer<in PlanData>? = null
}
