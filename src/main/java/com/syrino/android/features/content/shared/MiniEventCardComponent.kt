/*
 * Renders a MiniEventCardModel's event as a vertical stack of three text views (start time, title,
 * location) and routes taps to the model's handler. onCreateView builds the views and stores them
 * in the lateinit fields, so onPopulateView must run only after it. onPopulateView then copies the
 * model's current event into those views.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.data.models.Event
import java.time.format.DateTimeFormatter

/**
 * The pattern gives a short weekday, month, day and year, then a 12-hour time with AM/PM, joined
 * by a middle dot.
 */
private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy · h:mm a")

/**
 * Any failure while formatting the start time, such as a temporal type without the fields the
 * pattern needs, gives an empty string instead of an exception.
 */
private fun Event.whenText(): String = runCatching { eventStart.format(dateFormat) }.getOrDefault("")

/** A small card of an event: its date and time, title and location; a tap runs the model's handler. */
class MiniEventCardComponent(model: MiniEventCardModel) : com.syrino.android.ui.components.todo.base.BaseComponent<MiniEventCardComponent, MiniEventCardModel>(model) {

    private lateinit var date: TextView
    private lateinit var title: TextView
    private lateinit var location: TextView

    fun createView(inflater: LayoutInflater, parent: ViewGroup): View = createView(parent)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            date = TextView(context).also { addView(it) }
            title = TextView(context).also { addView(it) }
            location = TextView(context).also { addView(it) }
            setOnClickListener { onClick() }
        }

    override fun onPopulateView() {
        val event = model.event
        date.text = event.whenText()
        title.text = event.title
        location.text = event.location
        // An empty location hides its row with GONE, which also frees its space. A later event
        // that has a location makes the row visible again.
        location.visibility = if (event.location.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onClick() {
        // With no handler set, the base class's onClick runs instead.
        model.onClickHandler?.accept(model) ?: super.onClick()
    }

    companion object {
        @JvmStatic
        fun create(event: Event): MiniEventCardComponent = MiniEventCardComponent(MiniEventCardModel(event))
    }
}
