package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's way to withdraw their request to join; [onCancelHandler] gets this model when they use it. */
class CancelProgressModel : BaseComponentModel() {
    var onCancelHandler: MNConsumer<Any?>? = null
}
