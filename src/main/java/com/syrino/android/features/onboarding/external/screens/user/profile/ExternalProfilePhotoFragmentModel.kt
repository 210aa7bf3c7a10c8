package com.syrino.android.features.onboarding.external.screens.user.profile

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import app.buttoncallbacks.BusyResetErrorCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.views.StackedAvatarView

/** The user's profile photo, taken with the camera; the step can be skipped. */
class ExternalProfilePhotoFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /** Network creation: the photo is optional and the flow simply goes on. */
    val buttonOptional = MNConsumer<ButtonModel> { goForward() }

    /** Joining a network: a photo taken is saved before the flow goes on. */
    val compActionOptional = MNConsumer<ButtonModel> { button ->
        val user = User.current()
        if (!user.hasNewAvatar()) return@MNConsumer goForward()
        button.markBusy()
        user.commitChanges(handler, { button.markIdle(); goForward() }, BusyResetErrorCallback(button, 0))
    }

    /** Opens the camera. */
    fun launchProfilePhotoCamera(useFrontCamera: Boolean, onPhoto: MNConsumer<Any?>) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (useFrontCamera) intent.putExtra(EXTRA_CAMERA_FACING, 1)
        @Suppress("DEPRECATION")
        (handler as? Fragment)?.startActivityForResult(intent, REQUEST_CODE)
    }

    fun onProfilePhotoSelected(photo: Any?, avatar: StackedAvatarModel) {
        val bitmap = photo as? Bitmap ?: return
        User.current().newAvatar = bitmap
        avatar.clearAvatars().addAvatar(bitmap, StackedAvatarView.BorderStyle.NONE)
        avatar.markDirty()
    }

    companion object {
        const val REQUEST_CODE = 42
        private const val EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING"
    }
}
