package com.syrino.android.features.profile.screens

import android.view.ViewGroup
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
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
 * user's new cover, to be saved with the profile, and tells [onResult] the cover changed.
 */
@JvmOverloads
fun createSmallDialog(onDismiss: () -> Unit, onResult: (Boolean) -> Unit = {}): SmallDialog {
    val onPicked: (Any?) -> Any? = { res ->
        User.current().newCannedBackgroundRes = res as Int
        onResult(true)
    }
    return SmallDialog(
        title = MNString.fromString("Choose a cover photo"),
        onDismiss = onDismiss,
        content = {
            val scope = this
            LazyColumn(Modifier.heightIn(max = 400.dp)) { DialogSelectionHandler(0, scope, onPicked).invoke(this) }
        },
    )
}

/** Shows the cover photo dialog over the current screen; [onResult] hears whether the cover changed. */
fun showCoverPhotoDialog(onResult: (Boolean) -> Unit) {
    val activity = MBApplication.getMainActivity()
    val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
    val host = ComposeView(activity)
    val dialog = createSmallDialog({ root.removeView(host) }, onResult)
    host.setContent { dialog.Content() }
    root.addView(host)
}
