/*
 * Builds its view in code instead of inflating a layout: a vertical LinearLayout holding a level
 * line and an invite line. onCreateView creates the views, onPopulateView fills the level from the
 * current user, and onRenderLayout sets the level's text colour. Both later calls need levelView,
 * so onCreateView must have run first.
 */
package com.syrino.android.features.invite.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The member card's invite prompt: the user's ambassador level and an invite button, which runs
 * [onInviteClick] and opens the invite screen (ClickDispatcher 17).
 */
class AmbassadorCardComponent(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<AmbassadorCardComponent, BaseComponentModel>(model) {
    var onInviteClick: MNConsumer<AmbassadorCardComponent>? = null

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var levelView: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.margin_1x)
        levelView = TextView(context)
        val invite = TextView(context).apply {
            setText(R.string.invite_via_contacts)
            // Top padding only, to separate the invite line from the level line.
            setPadding(0, padding, 0, 0)
            // The qualified this passes the component, not the TextView being configured, to the
            // ClickDispatcher.
            setOnClickListener(ClickDispatcher(this@AmbassadorCardComponent, 17))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(levelView)
            addView(invite)
        }
    }

    override fun onPopulateView() {
        val level = User.current().currentAmbassadorLevel
        // While the user has no level, an invitation prompt is shown instead of an empty name.
        levelView.text = if (level.isEmpty()) "Invite members to become an ambassador" else level.name
    }

    override fun onRenderLayout() {
        // The colour is resolved against the component's context each time the layout is rendered.
        levelView.setTextColor(MNColor.textPrimaryColor.get(context))
    }
}
