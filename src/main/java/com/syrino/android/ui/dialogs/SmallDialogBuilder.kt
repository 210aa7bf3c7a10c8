/*
 * Collects the title, subtitle, actions and buttons of one SmallDialog by writing straight into
 * its fields, then shows it. Every setter returns the same builder so calls chain, and show hands
 * back that same dialog instance.
 */
package com.syrino.android.ui.dialogs

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/** Builds and shows a [SmallDialog]. */
class SmallDialogBuilder @JvmOverloads constructor(private val dialog: SmallDialog = SmallDialog()) {

    fun withTitle(@StringRes title: Int): SmallDialogBuilder = withTitle(MNString.fromStringRes(title))

    fun withTitle(title: MNString?): SmallDialogBuilder {
        dialog.title = title
        return this
    }

    /**
     * A null string clears the title rather than leaving the previous one; the String overload of
     * withSubtitle does the same.
     */
    fun withTitle(title: String?): SmallDialogBuilder = withTitle(title?.let { MNString.fromString(it) })

    fun withSubtitle(@StringRes subtitle: Int): SmallDialogBuilder = withSubtitle(MNString.fromStringRes(subtitle))

    fun withSubtitle(subtitle: MNString?): SmallDialogBuilder {
        dialog.subtitle = subtitle
        return this
    }

    fun withSubtitle(subtitle: String?): SmallDialogBuilder = withSubtitle(subtitle?.let { MNString.fromString(it) })

    /** Adds an entry to the dialog's list of actions. */
    fun addAction(action: ActionWithTitle?): SmallDialogBuilder {
        // Null actions are skipped, so callers can pass an optional entry without checking it.
        action?.let { dialog.actions.add(it) }
        return this
    }

    /** Adds a button to the dialog's bottom row. */
    fun withGutter(action: ActionWithTitle): SmallDialogBuilder {
        dialog.gutters.add(action)
        return this
    }

    fun withGutters(vararg actions: ActionWithTitle): SmallDialogBuilder {
        // Buttons appear left to right in the order added, across repeated calls.
        dialog.gutters.addAll(actions)
        return this
    }

    fun withAutoDismissOnOutsideClick(dismiss: Boolean): SmallDialogBuilder {
        dialog.dismissOnOutsideClick = dismiss
        return this
    }

    fun show(): SmallDialog {
        dialog.show()
        return dialog
    }
}
