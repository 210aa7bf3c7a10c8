package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The [member] a [MemberListComponent] row shows. */
class MemberListModel(@JvmField val member: MemberData) : BaseComponentModel()

/** One member in a list: the name, and whether a private chat with the member is possible. */
class MemberListComponent(model: MemberListModel) : BaseComponent<MemberListComponent, MemberListModel>(model) {

    private lateinit var label: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).also { label = it }

    override fun onPopulateView() {
        label.text = model.member.name
        refreshPrivateChatState()
    }

    /** Dims the row when the member has private chat turned off. */
    fun refreshPrivateChatState() {
        if (isViewCreated) label.alpha = if (model.member.enabledFeatures.privateChat) 1f else 0.5f
    }
}
