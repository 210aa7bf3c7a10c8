/*
 * Builds one text row per billing country. Tapping a row writes that country's code into the
 * shared billing address and marks the model dirty. Each row registers a model observer that
 * repopulates it, so its check mark can follow the selection.
 */
package com.syrino.android.features.payments.components

import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The country of the member's billing address, picked from [Model.countries]; the current one is marked. */
class BillingAddressComposite(model: Model) : BaseCompositeComponent<BillingAddressComposite, BillingAddressComposite.Model>(model) {

    class Model(val billingAddress: CustomerData, val countries: List<BillingCountryData>) : BaseComponentModel()

    private val isSelected = CompositeCallback(this, 7)

    override fun onCreateComponents() {
        model.countries.forEach { country ->
            val row = TextComponent(TextModel())
            row.setOnClickListener { _: TextComponent ->
                model.billingAddress.countryCode = country.countryCode
                model.markDirty()
            }
            // Each row adds its own observer on the model, and that observer repopulates only this
            // row with its own country.
            model.addObserver { populateRow(row, country) }
            // Fills the row once right away, before any change to the model.
            populateRow(row, country)
            addComponent(row)
        }
    }

    private fun populateRow(row: TextComponent, country: BillingCountryData) {
        // Adds the check mark only when isSelected answers exactly true; a null or false answer
        // leaves the plain name.
        val mark = if (isSelected.respond(country) == true) "✓ " else ""
        row.model.setText(mark + country.name)
    }

    companion object
}
