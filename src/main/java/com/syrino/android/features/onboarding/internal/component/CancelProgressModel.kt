package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A progress indicator the member can cancel; [onCancelHandler] gets this model when they do. */
class CancelProgressModel : BaseComponentModel() {
    var onCancelHandler: MNConsumer<Any?>? = null
}
