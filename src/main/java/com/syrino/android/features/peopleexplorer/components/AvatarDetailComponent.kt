package com.syrino.android.features.peopleexplorer.components

import app.callbacks5.CallbackDispatcher
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/**
 * A member of the people explorer with what the user has in common with them. The similarities
 * are requested the first time the member shows (CallbackDispatcher 8 shows them).
 */
class AvatarDetailComponent(model: AvatarDetailModel) : BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentAvatarDetailBinding::inflate)

    private var requestedFor: Long? = null

    override fun onPopulateView() {
        val similarities = model.avatar.similaritiesText
        if (similarities != null) {
            binding.avatarDescription.text = similarities
            binding.avatarDescription.visible()
            binding.spinnerView.gone()
            return
        }
        binding.avatarDescription.gone()
        binding.spinnerView.visible()
        val id = model.avatar.member.id
        if (requestedFor != id) {
            requestedFor = id
            NetworkPresenter.getSimilarities(null, id, CallbackDispatcher(this, binding, 8), null)
        }
    }
}

/** The member an [AvatarDetailComponent] shows. */
class AvatarDetailModel(avatar: DetailedAvatar) : BaseComponentModel() {
    var avatar: DetailedAvatar = avatar
        set(value) {
            field = value
            markDirty()
        }
}

/** A member with the similarities text, once loaded. */
class DetailedAvatar(val member: MemberData) : Serializable {
    var similaritiesText: String? = null
        private set

    fun setSimilarities(similarities: String) {
        similaritiesText = similarities
    }
}
