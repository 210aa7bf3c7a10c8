package com.syrino.android.app.managers

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.util.TypedValue
import com.syrino.android.contexts.MBApplication

/** Device and build facts. */
object Config {

    private const val DEFAULT_MAIN_COLOR = 0xFF3D5AFE.toInt()

    /** The server URL, ending with "/". */
    @JvmStatic
    fun getServerUrl(): String = AppConfig.serverUrl

    @JvmStatic
    fun isDebug(): Boolean =
        (MBApplication.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The theme's primary colour. */
    @JvmStatic
    fun appMainColor(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true) &&
            value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) value.data else DEFAULT_MAIN_COLOR
    }

    /** Screen width in pixels from the system metrics, whatever the window. */
    @JvmStatic
    fun getScreenWidthDeprecated(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHorizontalCenter(context: Context): Int = context.resources.displayMetrics.widthPixels / 2
}
