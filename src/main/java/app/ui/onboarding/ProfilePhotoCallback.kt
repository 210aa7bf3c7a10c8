package app.ui.onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import java.io.Serializable

/** [index] 2: a photo was taken with the camera; it becomes the profile photo shown in [avatar]. */
class ProfilePhotoCallback(
    @JvmField val model: ExternalProfilePhotoFragmentModel,
    @JvmField val avatar: StackedAvatarModel,
    @JvmField val index: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(photo: Any?) {
        model.onProfilePhotoSelected(photo, avatar)
    }
}
