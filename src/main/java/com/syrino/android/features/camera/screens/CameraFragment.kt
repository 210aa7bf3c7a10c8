package com.syrino.android.features.camera.screens

import android.os.Bundle
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Takes a photo (of an existing member for the profile, or of a new one during sign-up). */
class CameraFragment : FullComponentFragment() {

    val isExistingUser: Boolean get() = arguments?.getBoolean(EXISTING_USER) ?: false
    private val cameraModel = CameraModel()

    override fun onSetupComponents() {
        cameraModel.onCapture = { cameraModel.isCaptured = true; cameraModel.markDirty() }
        cameraModel.onRetake = { cameraModel.isCaptured = false; cameraModel.markDirty() }
        cameraModel.onConfirm = { navigateBack() }
        addBodyComponent(CameraComponent(cameraModel))
    }

    fun navigateBack() {
        FragmentNavigator.handleBackPressed()
    }

    companion object {
        private const val EXISTING_USER = "existing_user"
        private const val FROM_SIGN_UP = "from_sign_up"

        /** The camera for a member already signed in; [fromSignUp] when reached from sign-up steps. */
        @JvmStatic
        fun createForExistingUser(fromSignUp: Boolean): CameraFragment = CameraFragment().apply {
            arguments = Bundle().apply { putBoolean(EXISTING_USER, true); putBoolean(FROM_SIGN_UP, fromSignUp) }
        }
    }
}
