/*
 * Shows one membership step as a checkbox added to the bound layout's root. On each populate, the
 * checkbox takes its title and checked state from the step. The checkbox itself takes no taps.
 * Taps on the component's view run the step's action only while the step is incomplete and the
 * model is enabled.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import app.app.binding.ComponentBinder
import app.callbacks2.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One step of the membership status, checked when done; tapping an open step runs it. */
class ExternalMembershipStatusStepComponent(model: Model) :
    BaseComponent<ExternalMembershipStatusStepComponent, ExternalMembershipStatusStepComponent.Model>(model) {

    class Model(val step: ExternalMembershipStatusStep) : BaseComponentModel()

    /**
     * Set in onInitializeLayout and read in onPopulateView, so populating before the layout is
     * initialized throws for an uninitialized lateinit.
     */
    private lateinit var check: CheckBox

    override fun getLayoutResource(): Int = R.layout.component_membership_status_step

    override fun onInitializeLayout(view: View) {
        val root = (ComponentBinder(this, 19)() as ComponentMembershipStatusStepBinding).root
        // Not clickable, so the user can't toggle it; its checked state only follows the step's
        // isComplete.
        check = CheckBox(root.context).apply { isClickable = false }
        root.addView(check, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val run = DispatchConsumer(model.step, 28)
        // A complete or disabled step ignores taps, so a finished step is never run again from
        // here.
        view.setOnClickListener { if (!model.step.isComplete && model.isEnabled) run.accept(null) }
    }

    override fun onPopulateView() {
        check.text = model.step.title.get(context)
        check.isChecked = model.step.isComplete
    }
}
