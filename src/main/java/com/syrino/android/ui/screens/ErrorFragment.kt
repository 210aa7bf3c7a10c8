/*
 * Shows a message and an OK button, both driven by the arguments that create stores. If an
 * argument is missing, the screen falls back to a generic message and to RELAUNCH. The resolution
 * decides what OK does in retry and whether back navigation skips this screen.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.MBFragment

/** A full screen error with one button that resolves it as its [ResolutionAction] says. */
class ErrorFragment : MBFragment() {

    enum class ResolutionAction {
        /** Starts the app again from its launcher screen. */
        RELAUNCH,
        /** Goes back to the previous screen. */
        DISMISS,
    }

    /**
     * Read from the arguments on every access, with the generic message as the fallback.
     */
    private val message: MNString
        get() = getArgumentSafe(KEY_MESSAGE, MNString.fromStringRes(R.string.error_something_went_wrong))

    private val resolution: ResolutionAction
        get() = getArgumentSafe(KEY_RESOLUTION, ResolutionAction.RELAUNCH)

    /**
     * Only RELAUNCH screens are skipped on back. The setter ignores assignments, so the value
     * always follows the argument.
     */
    override var isSkipOnBack: Boolean
        get() = resolution == ResolutionAction.RELAUNCH
        set(value) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pad = (24 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                text = message.get(context)
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                setText(R.string.ok)
                setOnClickListener { retry() }
            })
        }
    }

    /** Resolves the error: relaunches the app or goes back. */
    fun retry() {
        // Does nothing when the fragment is not attached to an activity.
        val activity = activity ?: return
        when (resolution) {
            ResolutionAction.RELAUNCH -> {
                // Relaunches from the launcher screen, then finishes the activity that showed this
                // error.
                App.launchAppCore(true)
                activity.finish()
            }
            // DISMISS closes the hosting container instead of leaving the activity.
            ResolutionAction.DISMISS -> containerHost.dismissHost()
        }
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_RESOLUTION = "resolution"

        @JvmStatic
        fun create(message: MNString, resolution: ResolutionAction): ErrorFragment =
            ErrorFragment().apply {
                arguments = Bundle().apply {
                    // Both values go in as Serializable and are read back with the defaults above.
                    putSerializable(KEY_MESSAGE, message)
                    putSerializable(KEY_RESOLUTION, resolution)
                }
            }
    }
}
