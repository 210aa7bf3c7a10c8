/*
 * Draws a space's feed header as a vertical stack: the avatars, the space name in white, and a
 * live-video avatar. onPopulateView takes the background from the model's header colour, and shows
 * and fills the live view only when the model holds a live space.
 */
package com.syrino.android.features.feed.components.spaceheader

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.CallbackDispatcher
import app.dispatch3.LambdaDispatcher2
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.DualStackedAvatarView

/** The header of a space's feed: the avatars, the space's name, and its live space when on air. */
class SpaceHeaderComponent(model: SpaceHeaderModel) : BaseComponent<SpaceHeaderComponent, SpaceHeaderModel>(model) {

    private lateinit var avatars: DualStackedAvatarView
    private lateinit var name: TextView
    private lateinit var live: LiveVideoAvatarView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // The avatars receive the component's click listener, so a listener set on the
            // component fires on an avatar tap.
            avatars = DualStackedAvatarView(context).also { addView(it); attachViewClickListener(it) }
            name = TextView(context).also { it.setTextColor(Color.WHITE); addView(it) }
            live = LiveVideoAvatarView(context).also { addView(it) }
        }

    override fun onPopulateView() {
        LambdaDispatcher2(this, "", 5).invoke(avatars)
        name.text = model.space.name
        // parseColor throws on text it cannot parse, an empty string included; the failure is
        // swallowed and the previous background stays.
        runCatching { rootView.setBackgroundColor(Color.parseColor(model.headerColor)) }
        // This is an identity check against the EMPTY instance, so any other LiveSpace object
        // counts as on air.
        val onAir = model.onlineLiveSpace !== LiveSpace.EMPTY
        live.visibility = if (onAir) View.VISIBLE else View.GONE
        // The live view is filled only when it is shown, not while it is hidden.
        if (onAir) CallbackDispatcher(this, 5).invoke(live)
    }
}
