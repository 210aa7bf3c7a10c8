package app.components.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

/**
 * Progress button actions selected by [index]: 0 asks to confirm a progress reset,
 * 1 runs the reset handler, any other value marks the button idle.
 */
class ProgressButtonAction(val component: ProgressButtonComponent, val index: Int) : MNAction, Serializable {
	override fun runThrows() {
		when (index) {
			// The dialog's reset action is this class with index 1, so the reset handler is
			// reached through confirmation rather than run directly.
			0 -> {
				val builder = SmallDialogBuilder()
				builder.withTitle(component.model.resetProgressDialogTitle)
				builder.withSubtitle(component.model.resetProgressDialogMessage)
				builder.addAction(ActionWithTitle(MNString.fromStringRes(R.string.reset_progress_label),
				                                  ProgressButtonAction(component, 1)))
				builder.show()
			}
			1 -> {
				// The handler is nullable; when none is set, confirming the reset does nothing.
				component.model.onResetProgressHandler?.run()
			}
			else -> {
				(component.model as ProgressButtonModel).markIdle()
			}
		}
	}
}
