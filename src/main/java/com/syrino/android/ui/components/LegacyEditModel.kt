package com.syrino.android.ui.components

import android.text.InputType
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A text field: optional title above, hint, the text typed so far, a clear button and a limit. */
open class LegacyEditModel : BaseComponentModel() {
    var titleText: MNString = MNString.EMPTY
        private set
    var hintText: MNString = MNString.EMPTY
        private set

    /** The current text; the component keeps it in step with what the user types. */
    var inputText: MNString = MNString.EMPTY
        internal set
    var hasClearButton: Boolean = false
        private set
    var showInputLimit: Boolean = false
        private set

    /** Maximum length, or 0 for none. */
    var inputLimit: Int = 0
        private set
    var inputStyle: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        private set

    fun setTitleText(title: String?): LegacyEditModel = apply { titleText = MNString.fromString(title); markDirty() }

    fun setHintText(hint: String?): LegacyEditModel = apply { hintText = MNString.fromString(hint); markDirty() }

    fun setInputText(input: String?): LegacyEditModel = apply { inputText = MNString.fromString(input); markDirty() }

    fun setClearButton(): LegacyEditModel = apply { hasClearButton = true; markDirty() }

    fun setShowInputLimit(show: Boolean): LegacyEditModel = apply { showInputLimit = show; markDirty() }

    fun setInputLimit(limit: Int): LegacyEditModel = apply { inputLimit = limit; markDirty() }

    fun setInputStyle(inputType: Int): LegacyEditModel = apply { inputStyle = inputType; markDirty() }

    override fun setThemeContext(themeContext: Any?): LegacyEditModel {
        super.setThemeContext(themeContext)
        return this
    }
}
