/*
 * A one-line status component: the membership status screen writes Model.statusText and marks the
 * model dirty, and onPopulateView hands the redraw to a dispatcher built on this component.
 */
package com.syrino.android.features.onboarding.internal.component

import app.callbacks3.IndexedFunction0
import app.dispatch3.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One line telling the member where their membership of the bundle stands. */
class MembershipStatusAtAGlanceComponent(model: Model) : BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceComponent.Model>(model) {
    class Model : BaseComponentModel() {
        /**
         * Stays empty until the membership status screen turns its first problem into a sentence.
         */
        var statusText: String = ""
    }

    override fun getLayoutResource(): Int = R.layout.component_membership_status_at_a_glance

    val binding get() = IndexedFunction0(this, 17)() as ComponentMembershipStatusAtAGlanceBinding

    override fun onPopulateView() {
        CallbackDispatcher(this, 22)(null)
    }
}
