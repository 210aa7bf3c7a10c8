package callbacks

import com.syrino.android.features.profile.screens.closeCoverPhotoDialog

/** Dismissal of a small dialog; [index] 23 closes the cover photo dialog. */
class SmallDialogDismissAction(@JvmField val index: Int) : () -> Unit {
    override fun invoke() {
        if (index == 23) closeCoverPhotoDialog()
    }
}
