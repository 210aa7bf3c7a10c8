package com.syrino.android.features.onboarding.internal.component

import app.dispatch3.CallbackDispatcher
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One line telling the member where their membership of the bundle stands. */
class MembershipStatusAtAGlanceComponent(model: Model) : BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceComponent.Model>(model) {
    class Model : BaseComponentModel() {
        var statusText: String = ""
    }

    val binding by AutoComponentViewBinding(this, ComponentMembershipStatusAtAGlanceBinding::inflate)

    override fun onPopulateView() {
        CallbackDispatcher(this, 22)(null)
    }
}
