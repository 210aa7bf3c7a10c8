/*
 * Renders a StackedAvatarModel into a StackedAvatarView. Each populate clears the view, re-adds
 * every avatar in list order, and then applies the size and the click wiring.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView

/** Shows the avatars of a [StackedAvatarModel] one over another; a tap runs its onClickHandler. */
class StackedAvatarComponent(model: StackedAvatarModel) : BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model) {

    private var avatarView: StackedAvatarView? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        StackedAvatarView(inflater.context).also { avatarView = it }

    override fun onPopulateView() {
        // Populating before the view has been created does nothing.
        val view = avatarView ?: return
        view.clearAvatars()
        // A bitmap takes precedence over a URL; each of the model's addAvatar methods fills only
        // one of the two.
        model.avatars.forEach { if (it.bitmap != null) view.addAvatar(it.bitmap, it.border) else view.addAvatar(it.url, it.border) }
        view.size = model.size
        // When neither the model's handler nor a component listener exists, the listener is set to
        // null, so the view does not take taps. This check is repeated on every populate.
        view.setOnClickListener(if (model.onClickHandler == null && onClickListener == null) null else View.OnClickListener { onClick() })
    }

    override fun onClick() {
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
