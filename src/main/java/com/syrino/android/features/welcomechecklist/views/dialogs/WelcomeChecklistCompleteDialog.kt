/*
 * Builds an alert dialog with a fixed message and one positive button, whose click runs an action
 * obtained from IndexedFunction0 and cast to MNAction; create puts the given action into the
 * arguments under "dismiss".
 */
package com.syrino.android.features.welcomechecklist.views.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.MBDialog
import java.io.Serializable

/** Tells the member the welcome checklist is complete; closing it runs the "dismiss" argument. */
class WelcomeChecklistCompleteDialog : MBDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("You've completed your welcome checklist!")
            .setPositiveButton(R.string.done) { _, _ -> (IndexedFunction0(this, 12).invoke() as MNAction).run() }
            .create()

    companion object {
        @JvmStatic
        fun create(onDismiss: MNAction?): WelcomeChecklistCompleteDialog = WelcomeChecklistCompleteDialog().apply {
            // A null or non-Serializable action yields null from as? and is left out of the
            // arguments without notice.
            arguments = Bundle().apply { (onDismiss as? Serializable)?.let { putSerializable("dismiss", it) } }
        }
    }
}
