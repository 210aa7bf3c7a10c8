/*
 * Shows the billing customer passed to create as labelled rows, then a button that hands off to
 * SettingsNavigationCallback 3, then a spacer. The customer is read lazily from the argument under
 * CUSTOMER and defaults to a new CustomerData when the argument is absent. addLabel wraps each
 * title and value in a SettingsLabelComponent with the default horizontal margins.
 */
package com.syrino.android.features.settings.fragments.billing

import app.callbacks2.SettingsNavigationCallback
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.presenters.utils.HackUtil

/** The user's billing details (name, e-mail, country, card) and the way to change them. */
class SettingsBillingFragment : BaseSettingsFragment<SettingsBillingFragment>() {
    private val customer: CustomerData by lazy { getArgumentSafe(CUSTOMER, CustomerData()) }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Billing Information")
        addLabel("Name", customer.name)
        addLabel("Email", customer.email)
        addLabel("Country", customer.countryCode)
        // The card row appears only when the last four digits are present. For example, cardLast4
        // "4242" shows "•••• 4242", while an empty value shows no card row.
        if (customer.cardLast4.isNotEmpty()) addLabel("Card", "•••• ${customer.cardLast4}")
        addButton(MNString.fromString("Update billing information"), clickConsumer = SettingsNavigationCallback(3))
        addSpacer()
    }

    private fun addLabel(title: String, value: String) {
        val model = SettingsLabelModel().apply {
            this.title = title
            this.value = value
        }
        addBodyComponent(SettingsLabelComponent(model).withDefaultHorizontalMargins())
    }

    companion object {
        /**
         * The key shared by create, which stores the customer, and the lazy read in customer.
         */
        private const val CUSTOMER = "customer"

        @JvmStatic
        fun create(customer: CustomerData): SettingsBillingFragment =
            SettingsBillingFragment().also { HackUtil.attachFragmentArg(it, CUSTOMER, customer) }
    }
}
