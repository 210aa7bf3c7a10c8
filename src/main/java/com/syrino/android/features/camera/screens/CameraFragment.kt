package com.syrino.android.features.camera.screens

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.TaggedDispatcher
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Takes a photo (of an existing member for the profile, or of a new one during sign-up). */
class CameraFragment : FullComponentFragment() {

    private val cameraModel = CameraModel()
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::usePicture) }

    override fun onSetupComponents() {
        cameraModel.onCapture = { cameraModel.isCaptured = true; cameraModel.markDirty() }
        cameraModel.onRetake = { cameraModel.isCaptured = false; cameraModel.markDirty() }
        cameraModel.onConfirm = { navigateBack() }
        cameraModel.onPick = { gallery.launch("image/*") }
        setTitleComponent(TitleComponent(TitleModel().setPrimaryLeftIcon(R.drawable.ic_arrow_back) { TaggedDispatcher(this, 19).respond(it) }))
        addBodyComponent(CameraComponent(cameraModel))
    }

    /** Opened from the profile editors, which show in the popup: the camera shows there too, above them. */
    override fun isPopupNavigation() = true

    fun navigateBack() {
        FragmentNavigator.handleBackPressed()
    }

    /** A picture picked on the device becomes the new avatar, sent when the profile is saved. */
    fun usePicture(uri: Uri) {
        User.current().newAvatar = requireContext().contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) ?: return
        navigateBack()
    }

    companion object {
        private const val FROM_SIGN_UP = "from_sign_up"

        /** The camera for a member already signed in; [fromSignUp] when reached from sign-up steps. */
        @JvmStatic
        fun createForExistingUser(fromSignUp: Boolean): CameraFragment = CameraFragment().apply {
            arguments = Bundle().apply { putBoolean(FROM_SIGN_UP, fromSignUp) }
        }
    }
}
