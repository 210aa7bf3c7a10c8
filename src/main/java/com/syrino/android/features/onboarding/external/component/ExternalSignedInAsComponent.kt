/*
 * Shows one line naming the signed-in user. onInitializeLayout adds a full-width text view to the
 * inflated layout. onPopulateView reads the session each time it runs, so repopulating picks up a
 * user who signed in later.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** "Signed in as" with the name of the signed-in user. */
class ExternalSignedInAsComponent(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<ExternalSignedInAsComponent, BaseComponentModel>(model) {

    private lateinit var label: TextView

    override fun getLayoutResource() = R.layout.component_signed_in_as

    override fun onInitializeLayout(view: View) {
        // The layout's root must be a ViewGroup; any other view type makes this cast throw.
        val root = view as ViewGroup
        label = TextView(root.context)
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        // With no current user, the line is left blank.
        label.text = if (AppSession.hasCurrentUser()) "Signed in as ${AppSession.currentUser.fullName}" else ""
    }
}
