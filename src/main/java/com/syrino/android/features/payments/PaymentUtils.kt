package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.SubscriptionData
import java.text.NumberFormat
import java.util.Currency

/** Wording of payment data for the settings screens. */
object PaymentUtils {
    /** "<bundle> · <amount>", the amount in the subscription's currency (given in cents). */
    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString {
        val amount = formatAmount(subscription.amount, subscription.currency)
        return MNString.fromString(if (amount.isEmpty()) subscription.bundleName else "${subscription.bundleName} · $amount")
    }

    /** [cents] as money in [currencyCode]; empty when the code is unknown. */
    @JvmStatic
    fun formatAmount(cents: Long, currencyCode: String): String {
        val currency = runCatching { Currency.getInstance(currencyCode.uppercase()) }.getOrNull() ?: return ""
        val format = NumberFormat.getCurrencyInstance()
        format.currency = currency
        return format.format(cents / 100.0)
    }

    /** Points a member whose payments wait for authorization to their purchases. */
    @JvmStatic
    fun showPaymentCoachmarkIfNeeded() {
        if (!User.current().needsPaymentAuthorization()) return
        SmallDialogBuilder()
            .withTitle(R.string.your_pending_payment_specific_title)
            .withGutter(ActionWithTitle(R.string.plan_more_info) { PaymentController.launchPurchases(null) })
            .show()
    }
}
