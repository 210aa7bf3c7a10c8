package textfield

import android.widget.AutoCompleteTextView

/**
 * Follows the popup of a dropdown text field. [lastPopupShowing] holds the state seen before the
 * latest change and is updated by the caller after [onPopupVisibilityChanged].
 */
abstract class AccessibilityViewHolder(@JvmField val dropdown: AutoCompleteTextView) {
    @JvmField var lastPopupShowing: Boolean = false

    abstract fun onPopupVisibilityChanged(showing: Boolean)
}
