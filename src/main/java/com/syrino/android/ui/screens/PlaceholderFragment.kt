/*
 * Shows a padded, centred TextView when the KEY_LABEL argument is present, otherwise a centred
 * indeterminate spinner. The spinner factory's callback is held in a plain field rather than in
 * arguments. It runs once from onCreate and is not kept if the system recreates the fragment.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.ui.fragments.MBFragment

/** Stands in for a screen that is not ready yet: a centred spinner, or a centred label. */
class PlaceholderFragment : MBFragment() {

    /**
     * In memory only; null after the first onCreate or when made by createWithLabel.
     */
    private var onCreated: ((PlaceholderFragment) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreated?.invoke(this)
        // Cleared so the callback runs at most once per instance and its reference is released.
        onCreated = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A null label selects the spinner variant.
        val label = arguments?.getString(KEY_LABEL)
        val content = if (label != null) {
            TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                // 24 dp of padding, for example 48 px at density 2.
                val pad = (24 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
            }
        } else {
            ProgressBar(context)
        }
        return FrameLayout(context).apply {
            addView(content, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
    }

    companion object {
        private const val KEY_LABEL = "label"
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        /** A spinner placeholder; [onCreated] gets it when the fragment is created. */
        @JvmStatic
        fun createWithSpinner(onCreated: (PlaceholderFragment) -> Unit): PlaceholderFragment =
            PlaceholderFragment().also { it.onCreated = onCreated }

        /**
         * The label goes in the arguments, so it survives the fragment being recreated.
         */
        @JvmStatic
        fun createWithLabel(label: String): PlaceholderFragment =
            PlaceholderFragment().apply { arguments = Bundle().apply { putString(KEY_LABEL, label) } }
    }
}
