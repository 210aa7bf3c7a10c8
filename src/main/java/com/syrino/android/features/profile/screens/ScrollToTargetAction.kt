/*
 * Scrolls the legacy profile edit form to a registered row. It does nothing when there is no
 * component for the target, no scroll view, or no created view.
 */
package com.syrino.android.features.profile.screens

import android.graphics.Rect
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import java.io.Serializable

/** Scrolls the profile edit form so the row registered for [target] is at the top. */
class ScrollToTargetAction(
    private val target: ProfileEditScrollTarget,
    private val fragment: LegacyProfileEditFragment,
) : MNAction, Serializable {
    override fun runThrows() {
        val component = fragment.componentsByTarget[target] ?: return
        val scroll = fragment.bodyScrollView ?: return
        if (!component.isViewCreated) return
        val view = component.rootView
        val bounds = Rect()
        view.getDrawingRect(bounds)
        // The drawing rect starts in the view's own coordinates. Offsetting it through each parent
        // turns its top into a scroll position inside the scroll view.
        scroll.offsetDescendantRectToMyCoords(view, bounds)
        scroll.smoothScrollTo(0, bounds.top)
    }
}
