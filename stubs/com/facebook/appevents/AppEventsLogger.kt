// Stand-in for the Facebook SDK (analytics is not rebuilt here): the app-events logger, which sends
// nothing from this host.
package com.facebook.appevents

import android.content.Context

class AppEventsLogger private constructor() {
    companion object {
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
