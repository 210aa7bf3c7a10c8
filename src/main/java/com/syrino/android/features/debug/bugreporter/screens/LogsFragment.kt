/*
 * Shows a scrolling list of log lines, one TextView per entry, built in code. The fragment gives
 * its RecyclerView a vertical LinearLayoutManager and the adapter it holds. The adapter renders
 * whatever list is assigned to its logs field.
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.fragments.MBFragment

/** Lists the app's log lines for a bug report. */
class LogsFragment : MBFragment() {
    val adapter = LogsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    class LogsAdapter : RecyclerView.Adapter<LogsAdapter.Holder>() {
        /**
         * Starts empty, so the list shows nothing until logs is replaced.
         */
        var logs: List<Any?> = emptyList()

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))
        override fun getItemCount() = logs.size
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Each entry is shown through toString(); a null entry shows as "null".
            holder.text.text = logs[position].toString()
        }
    }
}
