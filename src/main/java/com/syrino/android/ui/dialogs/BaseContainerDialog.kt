package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.MBFragment

/**
 * A dialog showing a stack of [MBFragment]s. Back goes through the top fragment's
 * [MBFragment.onBack], then pops it, or closes the dialog when it was the first.
 */
abstract class BaseContainerDialog : MBDialog() {

    private var pendingFragment: MBFragment? = null

    /** Id of the view the fragments are shown in. */
    protected val containerId: Int = R.id.main_container

    val currentFragment: MBFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(containerId) as? MBFragment else null

    /** Whether a tap outside the content closes the dialog. */
    open fun dismissOnOutsideClick(): Boolean = true

    /** The view holding the fragments; built by subclasses in onCreateView. */
    protected fun createContainer(parent: FrameLayout): FrameLayout =
        FrameLayout(parent.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingFragment?.let {
            pendingFragment = null
            childFragmentManager.beginTransaction().replace(containerId, it, tagOf(it)).commitNow()
        }
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) { onBackPressed() }
        dialog?.setCanceledOnTouchOutside(dismissOnOutsideClick())
    }

    /** Shows [fragment] on top; the first one is shown once the dialog's view exists. */
    fun showFragment(fragment: MBFragment) {
        if (view == null) {
            pendingFragment = fragment
            return
        }
        val current = currentFragment
        if (current != null) {
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putString(MBFragment.KEY_PARENT_TAG, current.tag) }
        }
        val tag = tagOf(fragment)
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .addToBackStack(current?.tag)
            .commit()
    }

    /** True when a fragment below the current one can be gone back to. */
    fun hasBackstack(): Boolean = isAdded && childFragmentManager.backStackEntryCount > 0

    /** Goes back one fragment, or closes the dialog when none is below. */
    fun navigateBack() {
        if (hasBackstack()) childFragmentManager.popBackStack() else if (isDismissEnabled) dismissDialog()
    }

    /** Closing a screen shown here goes back to the one below it. */
    override fun dismissHost() = navigateBack()

    fun onBackPressed() {
        val fragment = currentFragment
        if (fragment == null) {
            navigateBack()
            return
        }
        fragment.onBack { navigateBack() }
    }

    private fun tagOf(fragment: MBFragment) = fragment.javaClass.simpleName + "#" + System.identityHashCode(fragment)

    companion object {
        /** Closes [dialog], then runs [action]. */
        @JvmStatic
        fun performAction(dialog: BaseContainerDialog, action: MNAction) {
            dialog.dismissDialog()
            action.run()
        }
    }
}
