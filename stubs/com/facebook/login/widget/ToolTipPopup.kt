// Stand-in for the Facebook SDK (sign-in is not rebuilt here): the tool tip of the Facebook login button.
package com.facebook.login.widget

class ToolTipPopup {
    companion object {
        /** The tool tip's deferred dismissal; no tool tip is shown on this host. */
        @JvmStatic
        fun b(popup: ToolTipPopup) {
        }
    }
}
