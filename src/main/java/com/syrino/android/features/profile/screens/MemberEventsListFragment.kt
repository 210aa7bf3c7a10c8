/*
 * Shows one member's events in a popup screen. onCreate picks the member from the person id
 * argument, and onSetupComponents adds the title, an empty-list note that starts hidden, and a
 * RecyclerView fed by the adapter. The adapter is created together with the fragment, and the note
 * is kept in mEmptyListText so it can be shown later.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The events of one member, ten a page (MemberEventsListAdapter loads them); a note shows when
 * the member has none.
 */
class MemberEventsListFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Defaults to the current user and is replaced in onCreate only when the argument names
     * someone else.
     */
    @JvmField
    var member: Person = User.current()

    @JvmField
    val adapter = MemberEventsListAdapter(this)

    @JvmField
    var mEmptyListText: View? = null

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the argument the id falls back to the current user's, so a plain instance shows
        // the user's own events.
        val personId = getArgumentSafe(PERSON_ID, User.current().id)
        if (personId != User.current().id) {
            // Only the id is set on the new MemberData; its other fields keep their default
            // values.
            member = Person(MemberData().also { it.id = personId })
        }
    }

    override fun onSetupComponents() {
        titleComponent.model.setTitle(R.string.events)
        titleComponent.attachToFragment(this)

        // The note starts GONE, and the reference stored just below is the only handle kept for
        // making it visible.
        val empty = TextView(viewContext).apply {
            setText(R.string.empty_invitation_message)
            visibility = View.GONE
        }
        mEmptyListText = empty
        addBodyComponent(ViewComponent(empty).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))

        // A RecyclerView lays out nothing without a layout manager; LinearLayoutManager stacks the
        // rows vertically by default.
        val list = RecyclerView(viewContext)
        list.layoutManager = LinearLayoutManager(viewContext)
        list.adapter = adapter
        addBodyComponent(ViewComponent(list))
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val PERSON_ID = "person_id"

        @JvmStatic
        fun create(personId: Long): MemberEventsListFragment = MemberEventsListFragment().apply {
            arguments = Bundle().apply { putLong(PERSON_ID, personId) }
        }
    }
}
