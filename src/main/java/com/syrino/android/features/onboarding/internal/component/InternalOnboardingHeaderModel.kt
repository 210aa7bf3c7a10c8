package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The header of an in-app onboarding screen: the bundle's name and a close button. */
class InternalOnboardingHeaderModel : BaseComponentModel() {
    var title: String = ""
    var onCloseClicked: (() -> Unit)? = null
}
