package com.syrino.android.features.onboarding.external.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** "Signed in as" with the name of the signed-in user. */
class ExternalSignedInAsComponent(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<ExternalSignedInAsComponent, BaseComponentModel>(model) {

    private lateinit var label: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = ComponentSignedInAsBinding.inflate(inflater, parent, false).root
        label = TextView(root.context)
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onPopulateView() {
        label.text = if (AppSession.hasCurrentUser()) "Signed in as ${AppSession.currentUser.fullName}" else ""
    }
}
