/*
 * Shows a title line and an optional message line on an onboarding screen. onInitializeLayout
 * builds both text views in code and appends them, full width, to the root of the layout's
 * binding. onPopulateView then fills them from the model's MNString values. The text views are
 * lateinit, so onPopulateView must run after onInitializeLayout, or reading them throws.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The title and message on top of an onboarding screen. */
class ExternalOnboardingHeaderComponent(model: ExternalOnboardingHeaderModel) :
    BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel>(model) {

    private lateinit var title: TextView
    private lateinit var message: TextView

    override fun getLayoutResource(): Int = R.layout.component_external_onboarding_header

    override fun onInitializeLayout(view: View) {
        // The container comes from the binding that the dispatcher returns, not from the view
        // passed in, and both text views are appended after whatever the layout already holds.
        val root = (LambdaDispatcher(this, 20)() as ComponentExternalOnboardingHeaderBinding).root
        title = TextView(root.context).apply { textSize = 22f }
        message = TextView(root.context)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        title.text = model.title.get(context)
        message.text = model.message.get(context)
        // GONE rather than INVISIBLE, so an empty message takes no space; the title stays shown
        // even when it is empty.
        message.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

class ExternalOnboardingHeaderModel(
    var title: MNString = MNString.EMPTY,
    var message: MNString = MNString.EMPTY,
) : BaseComponentModel()
