package com.syrino.android.features.feed.cards.prompt.faceexplorer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.features.profile.screens.ProfileActionRunnable
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The members of a [FaceExplorerCard] in a row; a first tap selects one, a second opens the profile. */
class FaceExplorerComponent(model: FeedCardModel) : BaseComponent<FaceExplorerComponent, FeedCardModel>(model) {

    /** The avatar last tapped; its tag is its [MemberData]. */
    var selectedAvatarView: View? = null
        private set

    private lateinit var row: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        HorizontalScrollView(inflater.context).apply { row = LinearLayout(context).also { addView(it) } }

    override fun onPopulateView() {
        row.removeAllViews()
        (model.cardModel as FaceExplorerCard).users.forEach { member ->
            val avatar = TextView(context).apply { setPadding(24, 24, 24, 24) }
            bindAvatar(member, avatar)
            avatar.setOnClickListener { view ->
                if (selectedAvatarView === view) ProfileActionRunnable(member, 0)()
                selectedAvatarView?.isSelected = false
                selectedAvatarView = view.also { it.isSelected = true }
            }
            row.addView(avatar)
        }
    }

    /** Shows [member] in [avatar]; a member without private chat is dimmed. */
    fun bindAvatar(member: MemberData, avatar: View) {
        avatar.tag = member
        (avatar as? TextView)?.text = member.name
        avatar.alpha = if (member.enabledFeatures.privateChat) 1f else 0.5f
    }
}
