package com.syrino.android.features.feed.components.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.actions5.SwitchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The details of an event post under its title: place, and a link button that fetches the event pass. */
class EventInfoComposite(model: MiniEventCardModel) : BaseComponent<EventInfoComposite, MiniEventCardModel>(model) {

    val event: Event get() = model.event

    /** Runs when the pass has been handled (opened or failed). */
    var onLinkHandled: MNAction = MNAction { model.markIdle() }

    private lateinit var place: TextView
    private lateinit var link: Button

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            place = TextView(context).also { addView(it) }
            link = Button(context).also { addView(it) }
            link.text = "Join"
            link.setOnClickListener {
                model.markBusy()
                SwitchAction(this@EventInfoComposite, onLinkHandled, 27).run()
            }
        }

    override fun onPopulateView() {
        place.text = event.location
        link.isEnabled = !model.isBusy
    }
}
