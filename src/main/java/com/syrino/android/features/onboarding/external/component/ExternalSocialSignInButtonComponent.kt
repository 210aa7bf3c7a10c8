/*
 * Draws a sign-in button from its model: a centered label with the platform icon at its start.
 * onInitializeLayout adds the label to the binding root and wires the click once. onPopulateView
 * copies the label, icon and enabled state from the model. The listener rereads the model on every
 * click, so changes to the model take effect without rewiring.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSocialSignInButtonComponent(model: ExternalSocialSignInButtonModel) :
    BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel>(model) {

    private lateinit var label: TextView

    override fun getLayoutResource(): Int = R.layout.component_social_signin_button

    override fun onInitializeLayout(view: View) {
        val root = (LambdaDispatcher(this, 22)() as ComponentSocialSigninButtonBinding).root
        root.gravity = Gravity.CENTER
        label = TextView(root.context).apply { gravity = Gravity.CENTER_VERTICAL }
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.setOnClickListener {
            // This is checked at click time, so a click while the button is disabled, or while the
            // model's events are suspended, does nothing, not even logging.
            if (!model.isEnabled || model.areEventsSuspended()) return@setOnClickListener
            // The event is logged before the handler runs; whichever of the two is null is
            // skipped.
            model.clickAnalyticsEventModel?.logEvent()
            model.onClickHandler?.invoke()
        }
    }

    override fun onPopulateView() {
        label.text = model.label.get(rootView.context)
        // A relative drawable puts the icon at the start edge, which is the right side in
        // right-to-left layouts; the zeros leave the other sides empty.
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(model.iconResId, 0, 0, 0)
        rootView.isEnabled = model.isEnabled
        rootView.alpha = if (model.isEnabled) 1f else 0.5f
    }
}
