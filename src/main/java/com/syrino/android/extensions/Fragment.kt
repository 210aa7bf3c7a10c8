package com.syrino.android.extensions

import androidx.fragment.app.Fragment
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/** The application's navigation bus, as seen from [fragment]. */
fun getNavigationBus(fragment: Fragment): Message.Bus<NavigationCommand> = MBApplication.navigationBus

/** The application's event bus. */
val Fragment.eventBus: Message.Bus<Event>
    get() = MBApplication.eventBus
