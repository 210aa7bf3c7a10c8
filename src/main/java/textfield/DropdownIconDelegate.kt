package textfield

import android.view.View
import android.widget.AutoCompleteTextView

/** The end icon of a dropdown text field and the text view it opens. */
interface DropdownIconDelegate {
    val autoCompleteTextView: AutoCompleteTextView?
    val iconView: View
}
