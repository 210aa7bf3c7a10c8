/*
 * Shows short coloured messages as a PopupWindow near the top of the main activity's window,
 * falling back to a system Toast when there is no attached activity window. Every public show
 * method funnels into show, which posts to the main looper, so any thread may call it while the
 * view work runs on the main thread. showNow dismisses the popup held in popupWindow before
 * showing a new one, stores the new one there, and schedules its removal after DURATION_MILLIS.
 */
package com.syrino.android.models.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication

/**
 * Short messages shown at the top of the screen for a few seconds, coloured by [Style]. Only one
 * shows at a time: a new one replaces the one showing.
 */
class ToastUtil {

    /**
     * Each colour is parsed once, when the enum is first loaded.
     */
    enum class Style(val backgroundColor: Int) {
        DEFAULT(Color.parseColor("#323232")),
        NEUTRAL(Color.parseColor("#5F6368")),
        SUCCESS(Color.parseColor("#2E7D32")),
        WARNING(Color.parseColor("#EF6C00")),
        ERROR(Color.parseColor("#C62828")),
    }

    companion object {
        private const val DURATION_MILLIS = 3_000L

        /**
         * Lazy, so the handler is created on first use; it is bound to the main looper, not to the
         * caller's thread.
         */
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        /** The toast showing now, if any. */
        @JvmStatic
        var popupWindow: PopupWindow? = null

        @JvmStatic fun showDefault(@StringRes textRes: Int) = show(MNString.fromStringRes(textRes), Style.DEFAULT)
        @JvmStatic fun showDefault(text: String?) = show(MNString.fromString(text), Style.DEFAULT)
        @JvmStatic fun showDefault(text: MNString) = show(text, Style.DEFAULT)

        @JvmStatic fun showNeutral(@StringRes textRes: Int) = show(MNString.fromStringRes(textRes), Style.NEUTRAL)
        @JvmStatic fun showNeutral(text: String?) = show(MNString.fromString(text), Style.NEUTRAL)
        @JvmStatic fun showNeutral(text: MNString) = show(text, Style.NEUTRAL)

        @JvmStatic fun showSuccess(@StringRes textRes: Int) = show(MNString.fromStringRes(textRes), Style.SUCCESS)
        @JvmStatic fun showSuccess(text: String?) = show(MNString.fromString(text), Style.SUCCESS)
        @JvmStatic fun showSuccess(text: MNString) = show(text, Style.SUCCESS)

        @JvmStatic fun showWarning(@StringRes textRes: Int) = show(MNString.fromStringRes(textRes), Style.WARNING)
        @JvmStatic fun showWarning(text: String?) = show(MNString.fromString(text), Style.WARNING)
        @JvmStatic fun showWarning(text: MNString) = show(text, Style.WARNING)

        @JvmStatic fun showError(@StringRes textRes: Int) = show(MNString.fromStringRes(textRes), Style.ERROR)
        @JvmStatic fun showError(text: String?) = show(MNString.fromString(text), Style.ERROR)
        @JvmStatic fun showError(text: MNString) = show(text, Style.ERROR)
        @JvmStatic fun showError(error: CommandError) = show(MNString.fromString(error.message), Style.ERROR)

        /** Shows [message] in the style named by [type] ("success", "error", ...); others get the default. */
        @JvmStatic
        fun showStyle(message: String?, type: String?) {
            // Names match case-insensitively: "Success" picks SUCCESS, while null or an unknown
            // name such as "info" falls back to DEFAULT.
            val style = Style.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: Style.DEFAULT
            show(MNString.fromString(message), style)
        }

        private fun show(text: MNString, style: Style) {
            // Posting defers the work even on the main thread, so messages are shown in the order
            // they were requested.
            handler.post { showNow(text, style) }
        }

        private fun showNow(text: MNString, style: Style) {
            // The current popup closes first, so at most one is on screen.
            popupWindow?.dismiss()
            popupWindow = null
            // runCatching turns a throwing mainActivity getter into null, which leads to the Toast
            // fallback.
            val activity = runCatching { MBApplication.mainActivity }.getOrNull()
            val anchor = activity?.window?.decorView
            // The text resolves against the activity when there is one, else against the
            // application context.
            val message = text.get(activity ?: MBApplication.context)
            // A decor view without a window token is not attached yet, and a PopupWindow needs an
            // attached window, so a short Toast is shown instead.
            if (activity == null || anchor == null || anchor.windowToken == null) {
                Toast.makeText(MBApplication.context, message, Toast.LENGTH_SHORT).show()
                return
            }
            // Sizes are in dp scaled by density: at density 2.0 the padding is 32 px sideways and
            // 16 px vertically, the corners 16 px and the top offset 96 px.
            val density = activity.resources.displayMetrics.density
            val padding = (16 * density).toInt()
            val view = TextView(activity).apply {
                this.text = message
                setTextColor(Color.WHITE)
                setPadding(padding, padding / 2, padding, padding / 2)
                background = GradientDrawable().apply {
                    setColor(style.backgroundColor)
                    cornerRadius = 8 * density
                }
            }
            val popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Centred horizontally, 48 dp below the top of the window.
            popup.showAtLocation(anchor, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, (48 * density).toInt())
            popupWindow = popup
            // The delayed step dismisses this popup but clears popupWindow only if no newer popup
            // has replaced it, so a later message is not forgotten early.
            handler.postDelayed({
                popup.dismiss()
                if (popupWindow === popup) popupWindow = null
            }, DURATION_MILLIS)
        }
    }
}
