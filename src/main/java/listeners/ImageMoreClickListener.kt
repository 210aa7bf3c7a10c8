/*
 * Opens a small dialog with one action, which shares imageUrl through the image dialog. Neither
 * the clicked view nor index is read.
 */
package listeners

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog

/** More button of the full-screen image ([index] 7): a menu that shares the image's link. */
class ImageMoreClickListener(
    @JvmField val dialog: ViewImageDialog,
    @JvmField val imageUrl: String,
    @JvmField val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The share runs only if the user picks that action from the menu.
        SmallDialogBuilder()
            .addAction(ActionWithTitle(R.string.mn_dynamic_share_link_btn_txt, MNAction { ExternalServiceHelper.share(dialog, imageUrl) }))
            .show()
    }
}
