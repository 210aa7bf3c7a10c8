/*
 * Holds the content and callbacks of one Compose dialog and draws it from Content, which must be
 * called inside a composition. Visibility lives in isShowing, a snapshot state: dismiss sets it to
 * false, which makes Content draw nothing on the next recomposition, and then runs onDismiss. The
 * instance passes itself as the scope of the custom content, so that content can close the dialog
 * through dismiss.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * A small dialog drawn in Compose where [Content] is composed: [title], [subtitle], the custom
 * [content] and a confirm button labelled [actionLabel] that runs [onAction]. Closing it in any
 * way runs [onDismiss].
 */
class SmallDialog(
    val title: MNString? = null,
    val subtitle: MNString? = null,
    val actionLabel: MNString? = null,
    val onAction: () -> Unit = {},
    val onDismiss: () -> Unit = {},
    val content: (@Composable SmallDialogScope.() -> Unit)? = null,
) : SmallDialogScope {

    // Starts true and is only ever set to false, so a dismissed instance cannot be shown again;
    // showing the dialog again needs a new SmallDialog.
    var isShowing: Boolean by mutableStateOf(true)
        private set

    override fun dismiss() {
        // The guard makes onDismiss run once, even if a back press and the content both ask to
        // close.
        if (!isShowing) return
        isShowing = false
        onDismiss()
    }

    @Composable
    fun Content() {
        if (!isShowing) return
        val context = LocalContext.current
        // Back presses and taps outside the dialog arrive here and go through the same dismiss.
        Dialog(onDismissRequest = { dismiss() }) {
            MNTheme {
                Column(
                    Modifier
                        .background(MNTheme.colors.surface, MNTheme.shapes.large)
                        .padding(MNTheme.spaces.spacing300)
                ) {
                    title?.let { Text(it.get(context), style = MNTheme.newTypography.titleMedium.style, color = MNTheme.colors.textPrimary) }
                    subtitle?.let {
                        Text(
                            it.get(context),
                            Modifier.padding(top = MNTheme.spaces.spacing100),
                            style = MNTheme.newTypography.labelLarge.style,
                            color = MNTheme.colors.textSecondary,
                        )
                    }
                    // Drawn between the texts and the button, inside the themed column.
                    content?.invoke(this@SmallDialog)
                    // With no actionLabel there is no button row, and the dialog closes only
                    // through dismiss.
                    actionLabel?.let { label ->
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            TextButton(onClick = { IndexedFunction0(this@SmallDialog, 7)() }) { Text(label.get(context)) }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** Shows [error]'s message over the current screen. */
        @JvmStatic
        fun showError(error: CommandError) {
            // Uses the view-based dialog built by SmallDialogBuilder rather than this Compose
            // class, so it can be called from code outside any composition.
            SmallDialogBuilder()
                .withTitle(R.string.error_general)
                .withSubtitle(MNString.fromString(error.message))
                .withGutter(ActionWithTitle(R.string.ok))
                .show()
        }
    }
}
