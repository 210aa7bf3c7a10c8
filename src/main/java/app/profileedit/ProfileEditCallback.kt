package app.profileedit

import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/** Result buttons of the profile editor: 16 opens the member category picker, 17 the location picker. */
class ProfileEditCallback(@JvmField val model: ProfileEditFragmentModel, @JvmField val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            16 -> model.onMemberCategoryEditClicked()
            else -> model.onLocationEditClicked()
        }
    }
}
