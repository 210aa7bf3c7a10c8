package com.syrino.android.features.profile.screens

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.syrino.android.app.managers.AppUtil

/**
 * Listener of a link row of [fragment]: [type] 2 handles the keyboard's done key (hides the
 * keyboard, leaves the field), 3 resolves the rows when a field loses focus.
 */
class LinkEditListener(@JvmField val fragment: PersonalLinksEditFragment, @JvmField val type: Int) :
    TextView.OnEditorActionListener, View.OnFocusChangeListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (type != 2 || actionId != EditorInfo.IME_ACTION_DONE) return false
        AppUtil.hideKeyboard(v)
        v.clearFocus()
        return true
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (type == 3 && !hasFocus) fragment.resolveLinks()
    }
}
