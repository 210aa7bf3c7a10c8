package com.syrino.android.features.profile.screens

import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.app.callbacks.OnDialogDismissListener
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.compose.SmallDialog

/** Drawables of the stock covers offered in the cover photo dialog, two to a row. */
@JvmField
val coverPhotoLazy: Lazy<List<Int>> = lazy { @Suppress("UNCHECKED_CAST") (ProfileEditActions(18).invoke() as List<Int>) }

val cannedBackgrounds: List<Int> by coverPhotoLazy

/**
 * The cover photo dialog: the stock covers (DialogSelectionHandler 0). Picking one makes it the
 * user's new cover, to be saved with the profile.
 */
fun createSmallDialog(onDismiss: () -> Unit): SmallDialog {
    val onPicked: (Any?) -> Any? = { res -> User.current().newCannedBackgroundRes = res as Int }
    return SmallDialog(
        title = MNString.fromString("Choose a cover photo"),
        onDismiss = onDismiss,
        content = {
            val scope = this
            LazyColumn(Modifier.heightIn(max = 400.dp)) { DialogSelectionHandler(0, scope, onPicked).invoke(this) }
        },
    )
}

/** The view showing the cover photo dialog and those who hear that it closed, while it shows. */
private var shown: Triple<View, ProfileEditResultCallback, OnDialogDismissListener?>? = null

/** Shows the cover photo dialog (CoverPhotoDialogLambda) over the current screen; [onResult] hears whether the cover changed, then [onDismiss] that it closed. */
@JvmOverloads
fun showCoverPhotoDialog(onResult: ProfileEditResultCallback, onDismiss: OnDialogDismissListener? = null) {
    val activity = MBApplication.getMainActivity()
    // Over the popup when one shows (the profile editors do), else over the activity.
    val root = FullScreenContainerDialog.getInstance()?.dialog?.findViewById(android.R.id.content) ?: activity.findViewById<ViewGroup>(android.R.id.content) ?: return
    val host = ComposeView(activity).apply { setContent(composableLambdaInstance(1446245780, false, CoverPhotoDialogLambda.INSTANCE) as @Composable () -> Unit) }
    shown = Triple(host, onResult, onDismiss)
    root.addView(host)
}

/** The cover photo dialog's dismissal (SmallDialogDismissAction 23): removes it and tells whether a cover was picked (ProfileEditDialogAction 1, else 0). */
fun closeCoverPhotoDialog() {
    val (host, onResult, onDismiss) = shown ?: return
    shown = null
    (host.parent as? ViewGroup)?.removeView(host)
    (if (User.current().hasNewCannedBackground()) ProfileEditDialogAction(onResult, 1) else ProfileEditDialogAction(onResult, 0)).run()
    onDismiss?.onDismiss(null)
}
