/*
 * Shows the current user's ambassador medal, level name and next-level target in three views that
 * are added in code to the root. onInitializeLayout creates and attaches the views. onPopulateView
 * reads User.current() on every call, so the views show whatever that user holds at populate time.
 */
package com.syrino.android.features.invite.components

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The user's ambassador standing: the current level's medal and name, and the next level to reach. */
class AmbassadorSummaryComponent(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<AmbassadorSummaryComponent, BaseComponentModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentAmbassadorSummaryBinding::inflate)

    private lateinit var medalView: ImageView
    private lateinit var levelView: TextView
    private lateinit var nextLevelView: TextView

    override fun onInitializeLayout(view: View) {
        medalView = ImageView(view.context)
        levelView = TextView(view.context)
        nextLevelView = TextView(view.context)
        (view as LinearLayout).apply {
            addView(medalView)
            addView(levelView)
            addView(nextLevelView)
        }
    }

    override fun onPopulateView() {
        val user = User.current()
        val level = user.currentAmbassadorLevel
        // A blank medal URL is turned into null, so load receives null rather than a blank string.
        medalView.load(level.medalImageUrl.ifBlank { null })
        levelView.text = level.name
        val next = user.nextAmbassadorLevel
        // Example: a next level named Gold that needs 10 referrals shows "Next: Gold (10
        // referrals)". With no next level, the line is blank.
        nextLevelView.text = if (next.isEmpty()) "" else "Next: ${next.name} (${next.minimumReferral} referrals)"
    }
}
