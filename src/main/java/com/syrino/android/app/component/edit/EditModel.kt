package com.syrino.android.app.component.edit

import android.text.InputType
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [EditComponent]: its title, hint, the text typed and the message under it. */
open class EditModel : BaseComponentModel() {

    var titleText: MNString = MNString.EMPTY
    var hintText: MNString = MNString.EMPTY

    /** The text in the field; kept up to date as the member types. */
    var inputText: MNString = MNString.EMPTY

    /** A message shown under the field, e.g. a validation error. */
    var leftMessage: MNString = MNString.EMPTY
    var isError: Boolean = false
    var inputType: Int = InputType.TYPE_CLASS_TEXT

    /** Free data attached by the screen, e.g. the question id of an answer field. */
    var dataTag: Any? = null

    var hasFocus: Boolean = false
        internal set

    /** Called with the new text each time it changes. */
    var onTextChanged: ((String) -> Unit)? = null

    /** Re-renders after the property named [name] changed. */
    fun markPropertyChanged(name: String) {
        markDirty()
    }
}
