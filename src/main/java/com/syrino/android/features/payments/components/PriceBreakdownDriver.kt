package com.syrino.android.features.payments.components

import app.actions4.ActionDispatcher

/** Wires the taps of a price breakdown: a tap on the plan's name opens the plan's about screen. */
class PriceBreakdownDriver(val bundle: PriceBreakdownModel) {
    fun onPlanNameClicked() = ActionDispatcher(this, 14).run()
}
