package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/** Sends [command] on the application's navigation bus; FragmentNavigator executes it. */
fun sendNavigationCommand(command: NavigationCommand) {
    MBApplication.navigationBus.send(command, MBApplication.scope)
}

@JvmName("sendCommand")
fun NavigationCommand.sendNavigationCommand() = sendNavigationCommand(this)
