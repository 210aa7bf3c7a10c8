package com.syrino.android.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.syrino.android.contexts.MBApplication

/** The blocking spinner shown while a request runs; one at a time, over the whole screen. */
class LoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        // made again by a turn: the answer it waits for goes to the screen the turn closed, so nothing would close it
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            setBackgroundColor(if (requireArguments().getBoolean(KEY_DARK)) DARK_SCRIM else Color.TRANSPARENT)
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private const val TAG = "loading_dialog"
        private const val KEY_DARK = "dark"
        private const val DARK_SCRIM = 0x99000000.toInt()
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        private fun show(dark: Boolean) {
            val manager = runCatching { MBApplication.mainActivity.supportFragmentManager }.getOrNull() ?: return
            val dialog = LoadingDialog().apply { arguments = Bundle().apply { putBoolean(KEY_DARK, dark) } }
            MBDialog.showOnce(dialog, manager, TAG)
        }

        /** Shows the spinner on a dark scrim. */
        @JvmStatic
        fun showDark() = show(true)

        /** Hides the spinner if it is showing. */
        @JvmStatic
        fun close() {
            val manager = runCatching { MBApplication.mainActivity.supportFragmentManager }.getOrNull() ?: return
            (manager.findFragmentByTag(TAG) as? LoadingDialog)?.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun dismissLoading() = close()
    }
}
