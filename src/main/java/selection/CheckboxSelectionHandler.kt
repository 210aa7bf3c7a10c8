package selection

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.CheckBoxComponent

/** Receives the checkbox picked in a group and the string form of its data tag. */
fun interface CheckboxSelectionHandler : MNBiConsumer<CheckBoxComponent, String>
