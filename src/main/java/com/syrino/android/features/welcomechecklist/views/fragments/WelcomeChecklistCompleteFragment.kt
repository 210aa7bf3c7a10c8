/*
 * Shows a header line and a clickable "done" text as body components of a full-component fragment
 * that reports itself as popup navigation. create puts the given action into the arguments under
 * "dismiss", and completeActionDelegate resolves its value lazily on first access.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import android.os.Bundle
import app.callbacks3.IndexedFunction0
import app.callbacks3.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** Congratulates the member on finishing the welcome checklist; "Done" runs the "dismiss" argument. */
class WelcomeChecklistCompleteFragment : FullComponentFragment() {
    /** The action given as the "dismiss" argument (IndexedFunction0 18), an empty one by default. */
    val completeActionDelegate: Lazy<Any?> = lazy(IndexedFunction0(this, 18))

    /**
     * Components appear in the order they are added, so the header sits above the done text; both
     * get the default horizontal margins and a 2x top margin.
     */
    override fun onSetupComponents() {
        addBodyComponent(
            TextComponent.create("You've completed your welcome checklist!", TextStyle.TEXT_STYLE_HEADER_3)
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.margin_2x)
        )
        // The click first passes null to a SwitchConsumer built on this fragment and only then
        // calls closeView, so that consumer's work runs before the view closes.
        addBodyComponent(
            TextComponent.create(R.string.done, TextStyle.TEXT_STYLE_BODY_REGULAR)
                .setOnClickListener(MNConsumer { SwitchConsumer(this, 10).accept(null); closeView(this) })
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.margin_2x)
        )
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun create(onDismiss: MNAction?): WelcomeChecklistCompleteFragment = WelcomeChecklistCompleteFragment().apply {
            // As in the dialog, a null or non-Serializable action is silently not stored.
            arguments = Bundle().apply { (onDismiss as? Serializable)?.let { putSerializable("dismiss", it) } }
        }
    }
}
