package callbacks

import timber.log.Timber

/** Dismissal of a small dialog that needs no follow-up; [index] 23 is the cover photo dialog. */
class SmallDialogDismissAction(@JvmField val index: Int) : () -> Unit {
    override fun invoke() {
        Timber.d("Cover photo dialog dismissed")
    }
}
