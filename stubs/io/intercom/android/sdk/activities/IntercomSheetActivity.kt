// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the activity that
// shows messenger content in a sheet.
package io.intercom.android.sdk.activities

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

open class IntercomSheetActivity : ComponentActivity() {
    companion object {
        /** The sheet's handler for a result of an activity it launched; the sheet has nothing to update. */
        @JvmStatic
        fun f(activity: IntercomSheetActivity, result: ActivityResult) {
        }
    }
}
