package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import java.io.Serializable

/** A dialog or card button: its [title] and the [action] a tap runs (none just closes). */
class ActionWithTitle @JvmOverloads constructor(
    val title: MNString,
    val action: MNAction? = null,
) : Serializable {

    @JvmOverloads
    constructor(@StringRes titleRes: Int, action: MNAction? = null) : this(MNString.fromStringRes(titleRes), action)

    var buttonStyle: ButtonStyle = ButtonStyle.NAVIGATION
        private set

    fun setStyle(style: ButtonStyle): ActionWithTitle {
        buttonStyle = style
        return this
    }
}
