package util

import android.text.InputType
import android.widget.EditText

object ViewHelpers {
    /** True when the field accepts typed input, false for a read-only dropdown. */
    @JvmStatic
    fun isEditable(editText: EditText): Boolean = editText.inputType != InputType.TYPE_NULL
}
