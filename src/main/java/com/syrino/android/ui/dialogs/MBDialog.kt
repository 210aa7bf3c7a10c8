package com.syrino.android.ui.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.ContainerHost

/**
 * Base of the app's dialogs, shown over MainActivity through [FragmentNavigator]. While dismissing
 * is disabled ([enableDismiss]) back presses and outside taps leave it open.
 */
abstract class MBDialog : DialogFragment(), ContainerHost {

    private val dismissListeners = ArrayList<OnDialogDismissListener>()

    /** The intent handed to the dismiss listeners. */
    var returnIntent: Intent? = null

    var isDismissEnabled: Boolean = true
        private set

    fun enableDismiss(enabled: Boolean) {
        isDismissEnabled = enabled
        isCancelable = enabled
    }

    fun addOnDismissListener(listener: OnDialogDismissListener) {
        dismissListeners.add(listener)
    }

    /** Shows this dialog over the current screen. */
    open fun show() {
        FragmentNavigator.showDialog(this)
    }

    /** Closes the dialog whether or not dismissing is enabled. */
    fun dismissDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun dismissHost() = dismissDialog()

    /**
     * Pops the fragments shown inside this dialog back to the one tagged [tag]: each back stack
     * entry is named after the fragment it covered, so popping that entry shows it again.
     */
    fun popToFragment(tag: String?) {
        if (tag == null) return
        childFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val intent = returnIntent
        dismissListeners.toList().forEach { it.onDismiss(intent) }
    }

    /** The argument stored under [key], or [default] when it is missing or of another type. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getArgumentSafe(key: String, default: T): T =
        (arguments?.let { if (it.containsKey(key)) it.get(key) else null } as? T) ?: default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isDismissEnabled
    }

    companion object {
        /** Shows [dialog] with [manager] unless one with the same tag is already there. */
        internal fun showOnce(dialog: DialogFragment, manager: FragmentManager, tag: String) {
            if (manager.findFragmentByTag(tag) != null || manager.isStateSaved) return
            try {
                dialog.showNow(manager, tag)
            } catch (e: IllegalStateException) {
                dialog.show(manager, tag)
            }
        }
    }
}
