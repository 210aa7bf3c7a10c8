package dialogs

import android.content.DialogInterface

/** An action tied to a shown [dialog], which it can close. */
interface DialogDismissAction {
    val dialog: DialogInterface
}
