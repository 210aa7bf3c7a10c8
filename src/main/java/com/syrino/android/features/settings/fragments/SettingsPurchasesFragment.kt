package com.syrino.android.features.settings.fragments

import app.callbacks2.DispatchConsumer
import app.dispatch7.ResultConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent

/**
 * The user's purchases by category (upcoming charges, subscriptions, one-time, free, other, token
 * gated, pending, past subscriptions). The payments summary is fetched and DispatchConsumer tag 2
 * lays the sections out.
 */
class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_my_purchases_title)
        NetworkPresenter.getPaymentsSummary(
            this,
            DispatchConsumer(this, 2),
            ResultConsumer(28)
        )
    }

    /** Removes the rows of an earlier summary before a new one is laid out. */
    fun reset() = clearBodyComponents()

    /** The next charge, shown above the sections. */
    fun setPriceSummary(upcoming: SubscriptionData) {
        addBodyComponent(
            TextComponent.create(PaymentUtils.getSubscriptionSettingsTitle(upcoming), TextStyle.TEXT_STYLE_HEADER_3)
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.margin_2x)
        )
    }

    /** A subscription row; tapping it opens the plan info of its bundle. */
    fun addPurchaseItem(item: SubscriptionData, clickAnalytics: ClickAnalyticsEventModel): NavigationButtonComponent =
        addButton(
            PaymentUtils.getSubscriptionSettingsTitle(item),
            settingsTag = if (item.isPastDue) BadgeModel.createSettingsPastDueBadge() else null,
            clickConsumer = DispatchConsumer(item, 3)
        ).also { it.model.clickAnalyticsEventModel = clickAnalytics }

    /** A purchased bundle row; tapping it opens the plan info of the bundle. */
    fun addPurchaseItem(item: PurchasedBundleTinyData, clickAnalytics: ClickAnalyticsEventModel): NavigationButtonComponent =
        addButton(MNString.fromString(item.name), clickConsumer = DispatchConsumer(item, 4))
            .also { it.model.clickAnalyticsEventModel = clickAnalytics }
}
