package com.syrino.android.features.content.shared

import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView

/** The avatars a [StackedAvatarComponent] stacks (by URL or bitmap), their size, and a tap handler. */
class StackedAvatarModel : BaseComponentModel() {
    class Avatar(val url: String?, val bitmap: Bitmap?, val border: StackedAvatarView.BorderStyle)

    val avatars = ArrayList<Avatar>()

    var size: StackedAvatarView.Size = StackedAvatarView.Size.MEDIUM
        @JvmName("updateSize") set

    /** Setting it repopulates the component, which attaches its tap listener only then. */
    var onClickHandler: MNConsumer<in StackedAvatarModel>? = null
        set(value) { field = value; markDirty() }

    fun addAvatar(url: String?, border: StackedAvatarView.BorderStyle): StackedAvatarModel = apply { avatars.add(Avatar(url, null, border)) }

    fun addAvatar(bitmap: Bitmap, border: StackedAvatarView.BorderStyle): StackedAvatarModel = apply { avatars.add(Avatar(null, bitmap, border)) }

    fun setSize(size: StackedAvatarView.Size): StackedAvatarModel = apply { this.size = size }

    fun clearAvatars(): StackedAvatarModel = apply { avatars.clear() }
}
