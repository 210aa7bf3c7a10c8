/*
 * Builds its own vertical layout of a title and a horizontal avatar row in onCreateView. It
 * refills the row with up to six avatars on each populate and colors the title when the layout
 * renders. create builds the model from a person's similar members list.
 */
package com.syrino.android.features.peopleexplorer.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.AvatarView

/** The members most similar to a person, as a row of avatars under a title. */
class PeopleGraphComponent(model: PeopleGraphModel) : BaseComponent<PeopleGraphComponent, PeopleGraphModel>(model) {
    /**
     * Lateinit and set in onCreateView, so populate and render must run after the view is created.
     */
    private lateinit var title: TextView
    private lateinit var avatars: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        title = TextView(context).apply { text = "Key members" }
        avatars = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(avatars)
        }
    }

    override fun onPopulateView() {
        // Clears the previous avatars first, so a repeated populate does not append a second set.
        avatars.removeAllViews()
        val gap = resolveDimen(R.dimen.margin_1x)
        // Shows at most MAX_AVATARS members; for example, a list of nine shows its first six.
        model.members.take(MAX_AVATARS).forEach { member ->
            val avatar = AvatarView(context).apply {
                setSize(AVATAR_SIZE_DP)
                setAvatarUrl(member.avatarUrl)
                contentDescription = member.fullName
            }
            // Each avatar gets a trailing margin of margin_1x, the last one included.
            avatars.addView(avatar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = gap })
        }
    }

    override fun onRenderLayout() {
        title.setTextColor(MNColor.textPrimaryColor.get(context))
    }

    companion object {
        private const val MAX_AVATARS = 6
        private const val AVATAR_SIZE_DP = 40

        @JvmStatic
        fun create(person: Person): PeopleGraphComponent = PeopleGraphComponent(PeopleGraphModel(person.similarMembersList))
    }
}

/** The [members] a [PeopleGraphComponent] shows. */
class PeopleGraphModel(val members: List<MemberData>) : BaseComponentModel()
