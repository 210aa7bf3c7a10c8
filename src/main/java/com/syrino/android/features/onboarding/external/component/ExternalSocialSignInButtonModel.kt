/*
 * Holds the fixed label and icon of one sign-in button, plus a click handler and analytics event
 * that are set afterwards; if either is left null, a click skips it.
 */
package com.syrino.android.features.onboarding.external.component

import androidx.annotation.DrawableRes
import com.syrino.android.app.analytics.AnalyticsEventModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A "continue with" button of one sign-in platform. */
class ExternalSocialSignInButtonModel(val label: MNString, @DrawableRes val iconResId: Int) : BaseComponentModel() {
    var onClickHandler: (() -> Unit)? = null
    var clickAnalyticsEventModel: AnalyticsEventModel? = null
}
